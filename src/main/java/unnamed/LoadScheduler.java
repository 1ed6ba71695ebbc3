/*
 * Contract for scheduling the tiered loading of one ad chain. An implementation takes LoaderEntry
 * lists, log identifiers and a placement, and can be started, refreshed, cleared or destroyed. It
 * receives each loader's results, errors and queue entries, and can compare two loaders' priority
 * and describe a loader as text.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 广告加载调度接口：编排一条广告链里各 loader 的分梯加载（实现：AdLoadScheduler）。
 */
public interface LoadScheduler {

    void setLoaders(List<LoaderEntry> loaders);

    void setLogInfo(String tag, String logPrefix, String debugTag);

    void setPlacement(String placement);

    void start();

    void refresh();

    void clearAll();

    void destroy();

    boolean isRunning();

    boolean requestLoad(AdLoader loader);

    void onLoaderResult(AdLoader loader, boolean success);

    void enqueue(AdLoader loader, boolean success);

    void onLoadError(AdLoader loader, int loadedCount);

    boolean isHigherPriority(AdLoader a, AdLoader b);

    String describeLoader(AdLoader loader);
}
