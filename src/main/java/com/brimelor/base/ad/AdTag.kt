/*
 * Names each ad slot and pairs it with its ad type; the slot code and description are both derived
 * from the constant name, so renaming a constant changes what is reported for it.
 */
package com.brimelor.base.ad


/**
 * 广告位：adCode 为广告位编号（取自枚举名），adDes 为描述，adType 为广告类型
 * （11xxx 开屏、22xxx 弹框插屏、33xxx/55xxx 信息流容器、44xxx 激励视频、99991 开屏兜底）。
 */
enum class AdTag(val adType: AdType) {
    AD_11001(AdType.FULL),
    AD_11002(AdType.FULL),
    AD_22001(AdType.INSERT),
    AD_22002(AdType.INSERT),
    AD_22003(AdType.INSERT),
    AD_22004(AdType.INSERT),
    AD_22005(AdType.INSERT),
    AD_22009(AdType.INSERT),
    AD_22010(AdType.INSERT),
    AD_33001(AdType.INSERT),
    AD_33002(AdType.INSERT),
    AD_33003(AdType.INSERT),
    AD_33004(AdType.INSERT),
    AD_33005(AdType.INSERT),
    AD_44001(AdType.MOTIVATIONAL),
    AD_44002(AdType.MOTIVATIONAL),
    AD_44003(AdType.MOTIVATIONAL),
    AD_44006(AdType.MOTIVATIONAL),
    AD_44007(AdType.MOTIVATIONAL),
    AD_44008(AdType.MOTIVATIONAL),
    AD_44009(AdType.MOTIVATIONAL),
    AD_44010(AdType.MOTIVATIONAL),
    AD_44011(AdType.MOTIVATIONAL),
    AD_44012(AdType.MOTIVATIONAL),
    AD_44015(AdType.MOTIVATIONAL),
    AD_44016(AdType.MOTIVATIONAL),
    AD_55001(AdType.INSERT),
    AD_99991(AdType.FULL);

    /**
     * Takes the text after the first underscore, so AD_44001 gives 44001 and AD_99991 gives 99991.
     */
    val adCode: String get() = name.substringAfter('_')
    /**
     * The description is the whole constant name, prefix included.
     */
    val adDes: String get() = name
}
