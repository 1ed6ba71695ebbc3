/*
 * Maps the ad type of a position config item to a new Baidu loader, passing on the same
 * constructor arguments. A null item or an unlisted type yields null, so callers must treat null
 * as "no loader". For example, ad type 2 gets a RewardVideoAdSource and ad type 6 a BaiduFeedAd3,
 * while types 1 and 5 fall through to default.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 百度的加载器：按广告位配置的广告类型（编号同 VideoAdLoaderFactory，即 AdSourceTypeResolver 中开屏为 1 的那张表）
 * 创建本构建带有的百度加载器，没有的类型返回 null。
 */
public class BaiduAdLoaderFactory implements AdLoaderFactory2 {
    /** 激励视频 */
    public static final int TYPE_REWARD_VIDEO = 2;
    /** 全屏视频 */
    public static final int TYPE_FULL_VIDEO = 3;
    /** 插屏 */
    public static final int TYPE_INTERACTION = 4;
    /** 信息流（模板） */
    public static final int TYPE_FEED = 6;
    /** 插屏（自渲染） */
    public static final int TYPE_NATIVE_INTERACTION = 7;

    @Override
    public AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, AdContainer2 container, String name) {
        // A null item is mapped to -1, which matches no case, so it ends in default and returns
        // null instead of throwing.
        switch (item != null ? item.getAdType() : -1) {
            case TYPE_REWARD_VIDEO:
                return new RewardVideoAdSource(context, adRequest, item, listener, container, name);
            case TYPE_FULL_VIDEO:
                return new FullVideoAd(context, adRequest, item, listener, container, name);
            case TYPE_INTERACTION:
                return new BaiduExpressInterstitialLoader(context, adRequest, item, listener, container, name);
            case TYPE_FEED:
                return new BaiduFeedAd3(context, adRequest, item, listener, container, name);
            case TYPE_NATIVE_INTERACTION:
                return new BaiduNativeFeedAd(context, adRequest, item, listener, container, name);
            default:
                return null;
        }
    }
}
