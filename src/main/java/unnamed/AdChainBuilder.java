/*
 * Records waterfall loaders in the order addLoader receives them. finish writes one log line that
 * starts with the ad id, followed by every recorded loader's key and then every key in the
 * strategy's linked loader chain.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按配置顺序记下瀑布流各层的加载器；建链结束时把整条链（连同主策略的加载器）写进日志。
 */
public class AdChainBuilder {
    private final String defaultAdId;
    private final List<AdLoader> loaders = new ArrayList<>();

    public AdChainBuilder(String defaultAdId) {
        this.defaultAdId = defaultAdId;
    }

    public void addLoader(AdLoader loader) {
        loaders.add(loader);
    }

    public void finish(AdChainNode strategy, String adId) {
        // A null adId falls back to the id given to the constructor.
        StringBuilder sb = new StringBuilder(adId == null ? defaultAdId : adId);
        for (AdLoader loader : loaders) {
            sb.append(StringDecoder.decode("")).append(loader.getAdKey());
        }
        if (strategy != null) {
            // Walks the linked chain from headLoader through getNext until it reaches null; a null
            // strategy adds nothing.
            for (AdLoader loader = strategy.headLoader; loader != null; loader = loader.getNext()) {
                sb.append(StringDecoder.decode("")).append(loader.getAdKey());
            }
        }
        Logger3.logDebug(StringDecoder.decode(""), sb.toString());
    }
}
