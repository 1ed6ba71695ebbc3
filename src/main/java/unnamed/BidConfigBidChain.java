package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价配置策略下的竞价广告链：竞价源同时请求，不按梯度排队，直接加载。
 */
public class BidConfigBidChain extends AbstractAdLoaderHolder {

    public BidConfigBidChain(AdConfig2 config, PositionConfigBean bean) {
        super(config, bean);
    }

    @Override
    public boolean canLoad() {
        return true;
    }

    @Override
    public boolean canShow() {
        return obtainLoader(true) != null;
    }
}
