/*
 * Ad formats that AdTag assigns to each of its slots.
 */
package com.brimelor.base.ad

/** 广告类型：全屏、插屏、激励视频 */
enum class AdType {
    FULL, INSERT, MOTIVATIONAL
}
