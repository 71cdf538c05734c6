// Stand-in for the feed-ad SDK, which no registry here serves: the members the app calls, local, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    int expressViewWidth;
    int adCount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /** Every slot gets the same placeholder ad here. */
        public Builder setCodeId(String codeId) {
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
