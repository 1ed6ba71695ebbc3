/*
 * Chooses one loader class from the position config's ad type and passes every argument through to
 * it unchanged. The type codes are plain int constants compared one branch at a time.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲的加载器：按广告位配置的广告类型创建本构建带有的穿山甲加载器，没有的类型返回 null。
 */
public class AdLoaderCreator {
    /** 信息流 */
    public static final int TYPE_FEED = 2;
    /** 横幅 */
    public static final int TYPE_BANNER = 4;
    /** 插屏（新插屏：全屏视频） */
    public static final int TYPE_INTERACTION = 3;
    /**
     * Second code for the interstitial case; it takes the same branch as TYPE_INTERACTION.
     */
    public static final int TYPE_INTERACTION_2 = 7;
    /** 全屏视频 */
    public static final int TYPE_FULL_VIDEO = 5;
    /** 开屏 */
    public static final int TYPE_SPLASH = 6;

    /**
     * Returns null when config is null or its type is none of 2 to 7, for example type 1 or 8.
     * Callers have to read null as "no loader of this network for the position".
     */
    public static AdLoader create(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config,
                                  AdListener2 listener, AdContainer2 container, String posId) {
        if (config != null && config.getAdType() == TYPE_FEED) {
            return new FeedAdLoader(context, adRequest, config, listener, container, posId);
        }
        if (config != null && config.getAdType() == TYPE_BANNER) {
            return new TtBannerAd(context, adRequest, config, listener, container, posId);
        }
        // Both interstitial codes, 3 and 7, build a FullScreenVideoProvider, while code 5 builds
        // the separate FullScreenVideoAdapter2.
        if (config != null && (config.getAdType() == TYPE_INTERACTION || config.getAdType() == TYPE_INTERACTION_2)) {
            return new FullScreenVideoProvider(context, adRequest, config, listener, container, posId);
        }
        if (config != null && config.getAdType() == TYPE_FULL_VIDEO) {
            return new FullScreenVideoAdapter2(context, adRequest, config, listener, container, posId);
        }
        if (config != null && config.getAdType() == TYPE_SPLASH) {
            return new SplashAdLoader(context, adRequest, config, listener, container, posId);
        }
        return null;
    }
}
