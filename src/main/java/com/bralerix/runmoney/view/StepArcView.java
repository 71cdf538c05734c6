/*
 * Draws a 270° grey track and an orange arc over it whose sweep is the share of totalStepNum done,
 * with currentCounts as text in the middle. setCurrentCount stores both numbers and invalidates,
 * so the next onDraw uses them. All sizes come from the smaller side of the view.
 */
package com.bralerix.runmoney.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc that fills in proportion to the steps done of the plan, with the step count in its middle.
 */
public class StepArcView extends View {
    /**
     * Angles run clockwise from three o'clock, so starting at 135° and sweeping 270° leaves a 90°
     * gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int totalStepNum;
    private int currentCounts;

    public StepArcView(Context context) {
        this(context, null);
    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentCount(int totalStepNum, int currentCounts) {
        this.totalStepNum = totalStepNum;
        this.currentCounts = currentCounts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by one stroke width because the stroke is centred on its edge; for a
        // 240px view the stroke is 20 and the oval spans 20 to 220.
        float stroke = size / 12;
        arcPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);

        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // The share is capped at 1 and is 0 when no plan is set, so there is no division by zero;
        // for example 1500 of 3000 gives 0.5, a 135° sweep.
        float done = totalStepNum > 0 ? Math.min(1f, (float) currentCounts / totalStepNum) : 0;
        arcPaint.setColor(Color.rgb(255, 152, 0));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * done, false, arcPaint);

        textPaint.setTextSize(size / 5);
        // The baseline is lowered by a third of the text size so the digits sit about centred
        // vertically.
        canvas.drawText(String.valueOf(currentCounts), size / 2, size / 2 + textPaint.getTextSize() / 3, textPaint);
    }
}
