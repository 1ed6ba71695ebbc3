/*
 * Pairs a loader with its tier level and an atomic flag that starts as false.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分梯加载列表中的一项：loader、它所在的梯度，以及是否已发起请求。
 */
public class LoaderEntry {

    public final AdLoader loader;

    public final int level;

    /**
     * AtomicBoolean lets concurrent callers claim the flag with compareAndSet so that only one of
     * them succeeds.
     */
    public final AtomicBoolean requested = new AtomicBoolean(false);

    public LoaderEntry(AdLoader loader, int level) {
        this.loader = loader;
        this.level = level;
    }
}
