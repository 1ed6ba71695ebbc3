/*
 * An automatic-strategy chain that, unlike AutoChain, always reports canLoad as true, so it is
 * loaded directly.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略下的竞价广告链：竞价源同时请求，不按梯度排队，直接加载。
 */
public class AutoBidChain extends AutoChain {

    public AutoBidChain(AdConfig2 config, PositionConfigBean bean) {
        super(config, bean);
    }

    @Override
    public boolean canLoad() {
        return true;
    }
}
