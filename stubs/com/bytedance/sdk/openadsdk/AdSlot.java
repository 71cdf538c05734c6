// Stand-in for the feed-ad SDK, which no registry here serves: the members the app calls, local, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int expressViewWidth;
    int adCount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = (int) width;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
