// Stand-in for the ad SDK, which is not served here: names the ad placement to load (the stand-in
// loads the same ad for every placement).
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
