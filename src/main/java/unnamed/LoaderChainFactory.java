/*
 * Chooses a chain node for the head loader by the config's load mode: mode 0 gets an
 * AdShowCoordinator with the head set, and every other mode goes through AdSourceWrapper.create.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按加载模式为首个加载器建一条加载链：0 逐个展示（AdShowCoordinator），1 单一广告源（AdSourceWrapper）。
 */
public class LoaderChainFactory {

    public static AdChainNode create(AdConfig2 config, AdLoader head) {
        if (config.getLoadMode() == 0) {
            AdShowCoordinator chain = new AdShowCoordinator(config);
            chain.setHeadLoader(head);
            return chain;
        }
        return AdSourceWrapper.create(config, head);
    }
}
