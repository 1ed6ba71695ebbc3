package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 优量汇（GDT）的加载器：按广告位配置的广告类型（编号同 AdSourceTypeResolver 中开屏为 1 的那张表）创建本构建带有的
 * 优量汇加载器，没有的类型返回 null。
 */
public class VideoAdLoaderFactory {
    /** 开屏 */
    public static final int TYPE_SPLASH = 1;
    /** 全屏视频 */
    public static final int TYPE_FULL_VIDEO = 3;
    /** 插屏 */
    public static final int TYPE_INTERACTION = 4;
    /** 横幅 */
    public static final int TYPE_BANNER = 5;
    /** 信息流（自渲染） */
    public static final int TYPE_FEED = 6;

    public static AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item,
                                        AdListener2 listener, AdContainer2 container, String name) {
        switch (item != null ? item.getAdType() : -1) {
            case TYPE_SPLASH:
                return new SplashAdWrapper(context, adRequest, item, listener, container, name);
            case TYPE_FULL_VIDEO:
                return new TencentInterstitialAd(context, adRequest, item, listener, container, name);
            case TYPE_INTERACTION:
                return new GdtInterstitialAdapter(context, adRequest, item, listener, container, name);
            case TYPE_BANNER:
                return new BannerAd(context, adRequest, item, listener, container, name);
            case TYPE_FEED:
                return new NativeAdLoader(context, adRequest, item, listener, container, name);
            default:
                return null;
        }
    }
}
