/*
 * Single-method contract for a network's loader factory. A null result means this factory declined
 * the item, so callers need a null check before using the loader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一个广告联盟的加载器工厂：广告源是本联盟时按配置的广告类型给出加载器，否则返回 null。
 */
public interface AdLoaderFactory2 {
    AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item,
                          AdListener2 listener, AdContainer2 container, String posId);
}
