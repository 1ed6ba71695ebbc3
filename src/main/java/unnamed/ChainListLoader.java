/*
 * Builds the whole list synchronously by walking from headLoader through getNext, then calls back
 * once.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按链上 loader 的顺序给出分梯加载列表：第 n 个 loader 在第 n 梯。
 */
public class ChainListLoader implements ListLoader {

    private final AdChainNode chain;

    public ChainListLoader(AdChainNode chain) {
        this.chain = chain;
    }

    @Override
    public void fetch(Callback callback) {
        List<LoaderEntry> entries = new ArrayList<>();
        // Pre-increment starts the levels at 1: the head gets 1 and the next loader 2; an empty
        // chain sends an empty list.
        int level = 0;
        for (AdLoader loader = chain.headLoader; loader != null; loader = loader.getNext()) {
            entries.add(new LoaderEntry(loader, ++level));
        }
        callback.onLoaders(entries);
    }

    @Override
    public void cancel(String tag, String logPrefix) {
        // Cancel only logs; nothing is stopped here.
        Logger3.d(tag, logPrefix + StringDecoder.decode(""));
    }
}
