/*
 * A loader holder for the automatic strategy that refuses direct loading and is showable once
 * obtainLoader(true) yields a loader.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略下的非竞价广告链：先取分梯列表，按梯度加载。
 */
public class AutoChain extends AbstractAdLoaderHolder {

    public AutoChain(AdConfig2 config, PositionConfigBean bean) {
        super(config, bean);
    }

    @Override
    public boolean canLoad() {
        return false;
    }

    @Override
    public boolean canShow() {
        // A null from obtainLoader(true) means no loader is ready, so nothing can be shown.
        return obtainLoader(true) != null;
    }
}
