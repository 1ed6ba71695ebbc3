/*
 * shouldSkip answers false for every item, null included, since it never reads it.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 默认的跳过检查：不关闭任何广告源。
 */
public class DefaultSkipChecker implements SkipChecker {
    @Override
    public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
        return false;
    }
}
