/*
 * Called with the request, position config item, listener, container and default ad id of one ad
 * load.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 由广告源直接给出加载器（联盟 SDK 自带的加载器）。本构建未打包任何联盟 SDK，
 * 没有广告源能直接给出加载器，返回 null 后由 AdLoaderFactory 依次尝试其他工厂。
 */
public class DirectLoaderFactory {
    public static AdLoader create(Context context, AdRequest source, PositionConfigBean.PositionConfigItem configItem,
                                  AdListener2 listener, AdContainer2 container, String defaultAdId) {
        // Every argument, null included, is ignored.
        return null;
    }
}
