/*
 * Keeps one ChannelStrategy per loader source string and creates it on first request. The method
 * is synchronized, so callers racing on a new channel share one instance.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 loader 的渠道取对应的 ChannelStrategy（每个渠道一个）。
 */
public class AdapterFactory {

    private final Map<String, ChannelStrategy> strategies = new HashMap<>();

    public synchronized ChannelStrategy getStrategy(AdLoader loader) {
        String channel = loader.getSource();
        ChannelStrategy strategy = strategies.get(channel);
        if (strategy == null) {
            strategy = new ChannelStrategy(channel);
            strategies.put(channel, strategy);
        }
        return strategy;
    }
}
