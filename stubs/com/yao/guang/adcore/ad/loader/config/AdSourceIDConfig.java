// Stand-in for the in-house ad SDK's AdSourceIDConfig (com.yao.guang, not served): the app id/key/secret
// of one ad platform, as the ad-config server hands them out (stored as a JSON list by AdPositionCache).
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;

}
