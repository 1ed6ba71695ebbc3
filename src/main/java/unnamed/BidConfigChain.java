/*
 * Adds nothing to AutoChain; the constructor forwards the config and position bean unchanged.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价配置策略下的非竞价广告链：先取分梯列表，按梯度加载。
 */
public class BidConfigChain extends AutoChain {

    public BidConfigChain(AdConfig2 config, PositionConfigBean bean) {
        super(config, bean);
    }
}
