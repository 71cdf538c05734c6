// Stand-in for the feed-ad SDK, which no registry here serves: the members the app calls, local, no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

/**
 * A download ad whose view is a grey box with the word 广告 and a close mark ×. The close mark opens
 * the dislike dialog if one is set, else picks the first reason of the default dislike popup.
 */
public class TTNativeExpressAd {
    private final FrameLayout view;
    private final DislikeInfo dislikeInfo = new DislikeInfo(
            Collections.singletonList(new FilterWord("不感兴趣")), new PersonalizationPrompt("个性化推荐"));
    private ExpressAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;

    /** The width is in dp, as the slot asks it. */
    TTNativeExpressAd(Context context, int widthDp) {
        int width = Math.round(widthDp * context.getResources().getDisplayMetrics().density);
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 120, 0, 120);
        view.addView(label, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 0, 24, 0);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeDialog != null) {
                    dislikeDialog.show();
                } else if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName(), false);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, getInteractionType());
                }
                if (downloadListener != null) {
                    // A click here reports a single download progress with zero bytes and empty
                    // names and downloads nothing; the real SDK starts an actual app download.
                    downloadListener.onDownloadActive(0, 0, "", "");
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            // Rendering succeeds at once, on the calling thread, and onAdShow is never called
            // here; the real SDK renders asynchronously and can report onRenderFail.
            interactionListener.onRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height);
        }
    }

    public View getExpressAdView() {
        return view;
    }

    /** 4: a download ad. */
    public int getInteractionType() {
        // Always 4 here, for every ad; the real SDK reports each ad's own interaction type.
        return 4;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
