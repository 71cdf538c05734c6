package com.bralerix.runmoney.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Holds the feed-ad SDK's ad loader for the screens; MainActivity sets it up before a screen shows.
 */
public class ADManager {
    private static final ADManager INSTANCE = new ADManager();

    public TTAdNative mTTAdNative;

    private ADManager() {
    }

    public static ADManager getInstance() {
        return INSTANCE;
    }
}
