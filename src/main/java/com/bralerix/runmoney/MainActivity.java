/*
 * Launch entry: installs a new ad loader on the shared ADManager, then puts StepFragment in as the
 * whole content view on a first start only.
 */
package com.bralerix.runmoney;

import android.app.Activity;
import android.os.Bundle;

import com.bralerix.runmoney.ad.ADManager;
import com.bralerix.runmoney.fragment.StepFragment;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * The launcher: readies the ad loader and shows the step screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, recreation included, and before the fragment goes in, so a screen
        // reading ADManager finds a loader; it holds the application context rather than this
        // activity.
        ADManager.getInstance().mTTAdNative = new TTAdNative(getApplicationContext());
        // On recreation the fragment manager brings back the earlier fragment from saved state, so
        // a new StepFragment is added only when there is no saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new StepFragment())
                    .commit();
        }
    }
}
