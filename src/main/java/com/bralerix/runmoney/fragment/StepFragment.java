/*
 * Shows today's step progress on an arc view and turns step milestones into coin rewards kept in
 * preferences. It also loads one native express ad into a frame once a fixed date has passed.
 * onCreateView runs initView and then initData; initData draws a zero count and binds and starts
 * StepService. When the connection arrives, conn draws the service's count and registers a
 * callback. Each step update redraws the arc, stores the count under today's date key and calls
 * refreshData, which sets the target text and pays each band's reward once per day using per-date
 * flags. onDestroyView releases the binding.
 */
package com.bralerix.runmoney.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralerix.runmoney.R;
import com.bralerix.runmoney.ad.ADManager;
import com.bralerix.runmoney.base.BaseFragment;
import com.bralerix.runmoney.step.UpdateUiCallBack;
import com.bralerix.runmoney.step.service.StepService;
import com.bralerix.runmoney.step.utils.SharedPreferencesUtils;
import com.bralerix.runmoney.util.DateUtil;
import com.bralerix.runmoney.util.PreferenceHelper;
import com.bralerix.runmoney.view.StepArcView;
import com.bralerix.runmoney.widget.DislikeDialog;

import java.util.List;

public class StepFragment extends BaseFragment {
    private static final String TAG = "StepFragment";
    private StepArcView stepArcView;

    private Animation animation;
    private boolean isBind = false;
    private TextView tv_plan;
    /**
     * In-memory copies of the per-day "band already rewarded" flags; refreshData reloads them from
     * PreferenceHelper on every call, so the stored flags, not these fields, decide whether a
     * reward is paid.
     */
    private boolean is30,is60,is100,is200,is300;
    private SharedPreferencesUtils sp;
    private ADManager manager;
    private FrameLayout flAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step, container,
                false);
        setStatusBarColor(rootView, R.id.tv_status_bar, Color.TRANSPARENT);
        // initView must run first, because initData uses sp, stepArcView and tv_plan, which are
        // assigned there.
        initView(rootView);
        initData();
        return rootView;
    }


    private void initView(View rootView) {
        sp = new SharedPreferencesUtils(mContext);
        stepArcView = rootView.findViewById(R.id.cc);
        tv_plan = rootView.findViewById(R.id.tv_plan);


        animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);// 动画
        animation.setInterpolator(new LinearInterpolator());


        manager = ADManager.getInstance();
        flAd = rootView.findViewById(R.id.fl_ad);

        // The result is multiplied by 1000 before it is compared with currentTimeMillis, so it is
        // in seconds since the epoch; before that date no ad request is made and flAd stays empty.
        long commonChangeUnixDate = DateUtil.commonChangeUnixDate("yyyy-MM-dd", "2024-09-14");
        if (System.currentTimeMillis() > commonChangeUnixDate * 1000L) {
            loadAd();
        }
    }


    private void loadAd() {
        // Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp,
        // which is passed as the accepted express view width with a height of 0.
        int width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / getResources().getDisplayMetrics().density);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("960316511")
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(width, 0)
                .setAdCount(1)
                .build();
        //创建信息流广告请求

        manager.mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Load errors are ignored, so the container simply stays empty.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Returns early so that bindAdListener only ever receives at least one ad.
                if (list == null || list.isEmpty()) return;
                bindAdListener(list);
            }
        });

    }

    private void bindAdListener(List<TTNativeExpressAd> mTTNativeExpressAds) {

        // Only one ad is requested, but if several arrive, each one clears flAd in getVideoView,
        // so only the last one stays visible.
        for (TTNativeExpressAd ad : mTTNativeExpressAds) {
            //设置广告互动监听回调
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {


                }
            });
            // Rendering is started before the view is attached; the empty callbacks mean the view
            // is added whatever the render result.
            ad.render();

            getVideoView(flAd, ad);

        }


    }


    //广告view
    private View getVideoView(FrameLayout flAd, TTNativeExpressAd ad) {
        // Dislike and download listeners are attached before the view is put in the container.
        bindData(flAd, ad);
        if (flAd != null) {
            View expressAdView = ad.getExpressAdView();
            if (expressAdView != null) {
                flAd.removeAllViews();
                // A view that already has a parent is skipped, because ViewGroup.addView throws
                // IllegalStateException for a child that is already attached elsewhere.
                if (expressAdView.getParent() == null) {
                    flAd.addView(expressAdView);
                }
            }
        }
        // Returns the container, not the ad view; the caller ignores the value.
        return flAd;
    }

    private void bindData(final FrameLayout flAd, TTNativeExpressAd ad) {
        // customStyle is always false here, so the SDK's default dislike popup is used and the
        // DislikeDialog branch is not reached from this call.
        bindDislike(ad, false);
        //设置下载类广告的下载监听
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(ad);
        }
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words to offer, the custom branch returns without setting any dislike
            // handling on the ad.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a reason or cancelling hides the whole ad container, and nothing in
                // this view shows it again.
                flAd.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                flAd.setVisibility(View.GONE);
            }
        });
    }

    private void bindDownloadListener(TTNativeExpressAd ttAppDownloadAd) {
        ttAppDownloadAd.setDownloadListener(new TTAppDownloadListener() {
            // Per-listener flag, set once on the first active-download callback.
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
            }

            // Always true, so every callback continues past its guard.
            private boolean isValid() {
                return true;
            }
        });
    }



    private void initData() {
        // The plan is stored as a string with a default of "3"; parseInt throws
        // NumberFormatException if the stored value is not an integer string.
        String planWalk_QTY = (String) sp.getParam("planWalk_QTY", "3");
        // The second argument is the step count, which is 0 until the service connection supplies
        // the real count.
        stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), 0);
        setupService();
        tv_plan.setText("跑步目标：3公里");
    }

    private void setupService() {
        Intent intent = new Intent(getActivity(), StepService.class);
        // isBind records whether bindService succeeded, so onDestroyView unbinds only a binding
        // that exists. startService keeps the service running after the binding ends.
        isBind = getActivity().bindService(intent, conn,
                Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding made with the view is released with it, so a recreated view holds one binding.
        if (isBind) {
            getActivity().unbindService(conn);
            isBind = false;
        }
    }

    ServiceConnection conn = new ServiceConnection() {

        /**
         * 在建立起于Service的连接时会调任该方法
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works while the service hands back its StepBinder in the same process.
            StepService stepService = ((StepService.StepBinder) service)
                    .getService();

            //设置初始化数据
            String planWalk_QTY = (String) sp.getParam("planWalk_QTY", "3");
            stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), stepService.getStepCount());

            //设置步数监听回调
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    String planWalk_QTY = (String) sp.getParam("planWalk_QTY", "3");
                    stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), stepCount);
                    Log.e(TAG, "stepCount = " + stepCount);
                    // The key is the date in this exact format; refreshData builds the same
                    // string, so it reads back the count written here.
                    String dateStr = DateUtil.getDateStr("yyyy年M月d日", System.currentTimeMillis());
                        sp.setParam(dateStr, stepCount);
                    // refreshData reads the count back from preferences instead of taking
                    // stepCount directly, so the write above must happen first.
                    refreshData();
                }
            });
        }

        /**
         * 当与Service之间的连接丢失的时候会调用该方法，
         * 这种情况经常发生在Service所在的进程崩溃或者被Kill的时候调用，
         * 此方法不会移除与Service的连接，当服务重新启动的时候仍然会调用 onServiceConnected()。
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };



    //刷新数据
    private void refreshData() {
        String dateStr = DateUtil.getDateStr("yyyy年M月d日",System.currentTimeMillis());
        is30 = PreferenceHelper.get(mContext, "label_30", dateStr, false);
        is60 = PreferenceHelper.get(mContext, "label_60", dateStr, false);
        is100 = PreferenceHelper.get(mContext, "label_100", dateStr, false);
        is200 = PreferenceHelper.get(mContext, "label_200", dateStr, false);
        is300 = PreferenceHelper.get(mContext, "label_300", dateStr, false);

        // The cast assumes the value was stored as an Integer, as updateUi does; with nothing
        // stored for today it is 0.
        int currentStep = (int) sp.getParam(dateStr, 0);
        int coin_num = (int) sp.getParam("Coin_Num", 0);


        // Only the band that holds the current count is checked. For example, 9000 steps falls in
        // 8000–15000, sets the 10 km text and, if label_60 is still false for today, adds 300
        // coins. If the count jumps from 2000 to 9000 between updates, the 3000–8000 reward is
        // never paid.
        if (currentStep<3000){
            tv_plan.setText("跑步目标：3公里");

        }else if (3000<=currentStep&&currentStep<8000){
            tv_plan.setText("跑步目标：5公里");
            if (! is30){
                Toast.makeText(mContext, "目标已完成，金币+100", Toast.LENGTH_SHORT).show();
                // coin_num was read once above, so the total becomes that value plus 100.
                sp.setParam("Coin_Num",coin_num+100);
                is30 = true;
                PreferenceHelper.put(mContext, "label_30", dateStr, is30);
            }
        }else if (8000<=currentStep&&currentStep<15000){
            tv_plan.setText("跑步目标：10公里");
            if (! is60){
                Toast.makeText(mContext, "目标已完成，金币+300", Toast.LENGTH_SHORT).show();
                sp.setParam("Coin_Num",coin_num+300);
                is60 = true;
                PreferenceHelper.put(mContext, "label_60", dateStr, is60);
            }
        }else if (15000<=currentStep&&currentStep<20000){
            tv_plan.setText("追加目标：15公里");
            if (! is100){
                Toast.makeText(mContext, "目标已完成，金币+400", Toast.LENGTH_SHORT).show();
                sp.setParam("Coin_Num",coin_num+400);
                is100 = true;
                PreferenceHelper.put(mContext, "label_100", dateStr, is100);
            }
        }else if (20000<=currentStep&&currentStep<30000){
            tv_plan.setText("追加目标：20公里");
            if (! is200){
                Toast.makeText(mContext, "目标已完成，金币+888", Toast.LENGTH_SHORT).show();
                sp.setParam("Coin_Num",coin_num+888);
                is200 = true;
                PreferenceHelper.put(mContext, "label_200", dateStr, is200);
            }
        }else {
            // Reached at 30000 steps or more.
            tv_plan.setText("已完成全部目标，明天再来吧");
            if (! is300){
                Toast.makeText(mContext, "目标已完成，金币+1288", Toast.LENGTH_SHORT).show();
                sp.setParam("Coin_Num",coin_num+1288);
                is300 = true;
                PreferenceHelper.put(mContext, "label_300", dateStr, is300);
            }
        }

    }

}
