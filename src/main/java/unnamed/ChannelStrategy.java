/*
 * Holds a channel name that serves as the log tag. load calls loadAd and always reports true, and
 * recordResult only logs the placement id and the outcome.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一个广告渠道的加载方式：发起 loader 的请求，记录其结果。
 */
public class ChannelStrategy {

    private final String channelName;

    public ChannelStrategy(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    /** 发起加载；返回是否已发起 */
    public boolean load(AdLoader loader) {
        loader.loadAd();
        return true;
    }

    /**
     * No state is kept; the result goes only to the log.
     */
    public void recordResult(AdLoader loader, boolean success) {
        Logger3.d(channelName, loader.getPlacementId() + StringDecoder.decode("") + success);
    }
}
