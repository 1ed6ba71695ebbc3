/*
 * Single predicate on a position config item; true means that item is not loaded.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 调试包里决定某个广告源配置项是否跳过加载。
 */
public interface SkipChecker {
    boolean shouldSkip(PositionConfigBean.PositionConfigItem item);
}
