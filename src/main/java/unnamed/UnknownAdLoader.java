/*
 * An AdLoader that adds nothing to its base class: every constructor argument goes unchanged to
 * AdLoader, so all loading behaviour comes from AdLoader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 没有对应广告源实现时的加载器：只携带配置与上报信息，加载时按 AdLoader 的默认行为回报无填充。
 */
public class UnknownAdLoader extends AdLoader {
    public UnknownAdLoader(Context context, AdRequest source, PositionConfigBean.PositionConfigItem positionInfo,
                           AdListener2 listener, AdContainer2 container, String name) {
        super(context, source, positionInfo, listener, container, name);
    }
}
