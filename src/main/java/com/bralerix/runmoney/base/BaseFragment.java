package com.bralerix.runmoney.base;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

/**
 * The app's fragments extend this: it keeps the host activity as mContext and colours the
 * status bar view of a screen.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected void setStatusBarColor(View rootView, int viewId, int color) {
        rootView.findViewById(viewId).setBackgroundColor(color);
    }
}
