// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
