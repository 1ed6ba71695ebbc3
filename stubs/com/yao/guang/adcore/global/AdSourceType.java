// Stand-in for the in-house SDK's ad-format enum (com.yao.guang.adcore.global.AdSourceType), not served.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    SPLASH, BANNER, FEED, INTERACTION, FULL_VIDEO, REWARD_VIDEO, OTHER
}
