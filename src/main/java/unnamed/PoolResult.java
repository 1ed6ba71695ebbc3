/*
 * The result of looking up the ad pool: whether a position config was found, and that config.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** 查池结果：hit 为是否命中，getBean 为命中的广告位配置 */
public class PoolResult {
    public final boolean hit;
    private final PositionConfigBean bean;

    public PoolResult(PositionConfigBean bean) {
        // Hit is derived from the bean, so a hit always comes with a non-null config.
        this.hit = bean != null;
        this.bean = bean;
    }

    public PositionConfigBean getBean() {
        return bean;
    }
}
