package com.bralerix.runmoney.step;

/**
 * StepService calls this with today's step count after each step.
 */
public interface UpdateUiCallBack {
    void updateUi(int stepCount);
}
