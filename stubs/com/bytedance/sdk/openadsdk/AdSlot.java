// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served: called members only; the SDK
// starts without a network and every ad request reports no fill (onError) through the listener the code registers.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private String bid;

    public String getCodeId() {
        return codeId;
    }

    public String getBidAdm() {
        return bid;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setPrimeRit(String primeRit) {
            return this;
        }

        public Builder setAdloadSeq(int seq) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder withBid(String adm) {
            slot.bid = adm;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
