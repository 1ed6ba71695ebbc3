/*
 * Picks the ad loader class for an ad position by the position config's ad type. Types 1 to 6 each
 * map to one loader built with the same arguments. A null config is treated as type -1, so it
 * falls to the default branch like any unknown type and yields null, which callers must handle.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 快手的加载器：按广告位配置的广告类型（编号同 AdSourceTypeResolver 中两种信息流、插屏、开屏、激励视频、全屏视频那张表）
 * 创建快手加载器，没有的类型返回 null。
 */
public class NativeAdLoaderFactory {
    /** 信息流 */
    public static final int TYPE_NATIVE = 1;
    /** 插屏 */
    public static final int TYPE_INTERACTION = 2;
    /** Draw 信息流 */
    public static final int TYPE_DRAW = 3;
    /** 开屏 */
    public static final int TYPE_SPLASH = 4;
    /** 激励视频 */
    public static final int TYPE_REWARD_VIDEO = 5;
    /** 全屏视频 */
    public static final int TYPE_FULL_VIDEO = 6;

    public static AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item,
                                        AdListener2 listener, AdContainer2 container, String name) {
        // Mapping a null item to -1 keeps getAdType() from being called on null.
        switch (item != null ? item.getAdType() : -1) {
            case TYPE_NATIVE:
                return new KsNativeAdLoader(context, adRequest, item, listener, container, name);
            case TYPE_INTERACTION:
                return new PositionAdLoader(context, adRequest, item, listener, container, name);
            case TYPE_DRAW:
                return new DrawAdLoader(context, adRequest, item, listener, container, name);
            case TYPE_SPLASH:
                return new KsSplashAdPresenter(context, adRequest, item, listener, container, name);
            case TYPE_REWARD_VIDEO:
                return new RewardVideoAdAdapter(context, adRequest, item, listener, container, name);
            case TYPE_FULL_VIDEO:
                return new KsFullScreenVideoAdAdapter(context, adRequest, item, listener, container, name);
            default:
                // Any type outside 1 to 6 gives no loader.
                return null;
        }
    }
}
