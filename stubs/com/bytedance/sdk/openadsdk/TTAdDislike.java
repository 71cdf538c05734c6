// Stand-in for the feed-ad SDK, which no registry here serves: the members the app calls, local, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
