/*
 * Adds nothing to AutoBidChain; the constructor passes the config and position bean straight
 * through.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价配置策略下的竞价广告链：竞价源同时请求，不按梯度排队，直接加载。
 */
public class BidConfigBidChain extends AutoBidChain {

    public BidConfigBidChain(AdConfig2 config, PositionConfigBean bean) {
        super(config, bean);
    }
}
