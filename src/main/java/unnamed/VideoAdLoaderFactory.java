package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 优量汇（GDT）的加载器：按广告位配置的广告类型创建本构建带有的优量汇加载器，没有的类型返回 null。
 */
public class VideoAdLoaderFactory {
    /** 开屏 */
    public static final int TYPE_SPLASH = 1;

    public static AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item,
                                        AdListener2 listener, AdContainer2 container, String name) {
        if (item != null && item.getAdType() == TYPE_SPLASH) {
            return new SplashAdWrapper(context, adRequest, item, listener, container, name);
        }
        return null;
    }
}
