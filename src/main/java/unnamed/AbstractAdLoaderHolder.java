/*
 * Runs one ad position's loader chain through a LoadScheduler, created in the constructor as an
 * AdLoadScheduler, and a ListLoader, created as a ChainListLoader. destroy() resets both helpers,
 * then either stops when shouldBlock() is true, calls loadAd() directly when the subclass's
 * canLoad() is true, or asks the list loader to fetch a loader list. That list reaches
 * applyLoaders() and then refreshLoaders(). refreshLoaders() clears the inherited loader set and
 * either falls back to loadAd() when no configuration exists, or refreshes the scheduler and makes
 * the head loader the start of the chain. Loader start and finish callbacks, priority comparisons
 * and load checks all go to the same scheduler, which releaseAll() destroys.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Subclasses decide through canLoad() whether destroy() skips the list fetch, and through
 * canShow() what isSupported() reports.
 */
public abstract class AbstractAdLoaderHolder extends AdControllerBase {
    /** 日志模块标签，用于统一识别广告加载处理逻辑的相关日志 */
    public static final String tag = StringDecoder.decode("");

    /** 广告加载调度接口实例，负责加载逻辑的编排与数据管理 */
    public final LoadScheduler dataManager;
    
    /** 广告位标识 */
    public String placementId2;

    /** 加载器配置列表 */
    public List<LoaderEntry> loaderList;

    /** 用于获取加载器列表的调度器 */
    public ListLoader loadScheduler;

    /**
     * 构造函数，初始化广告配置和当前加载上下文
     *
     * @param adConfig 当前广告配置对象
     * @param bean     当前广告位配置对象
     */
    public AbstractAdLoaderHolder(AdConfig2 adConfig, PositionConfigBean bean) {
        // The superclass constructor runs first, so enabled is set to true after it, whatever
        // value the base left.
        super(adConfig);
        enabled = true;

        // 创建广告加载数据调度器
        dataManager = new AdLoadScheduler(this);
        // placementId is built after super(adConfig) returns, from the inherited name and priority
        // plus the config's session id, and prefixes most log lines below.
        placementId = StringDecoder.decode("") + name + StringDecoder.decode("")
                + adConfig.getSessionId() + StringDecoder.decode("") + priority + StringDecoder.decode("");
        // bean is dereferenced here, so a null position config fails in the constructor.
        placementId2 = bean.getVAdPosId();
        // The list loader is created last; resetState() cancels it and destroy() asks it for
        // loader lists.
        loadScheduler = new ChainListLoader(this);
    }

    /**
     * 是否可以触发加载广告。
     */
    public abstract boolean canLoad();
    /**
     * isSupported() returns this value unchanged.
     */
    public abstract boolean canShow();

    @Override
    public boolean isSupported() {
        return canShow();
    }

    @Override
    public void showAd(Activity activity, int videoDuration) {
        // Display is handed to AdShowCoordinator with this holder, so show logic lives there, not
        // in subclasses.
        AdShowCoordinator.dispatchShow(this, activity, videoDuration);
    }

    /**
     * 清空所有广告源，准备重新加载
     */
    public void refreshLoaders() {
        long startTime = System.currentTimeMillis();
        // Once released, the refresh returns without clearing loaders or touching the scheduler.
        if (released) {
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            if (elapsedTime > 1733451965896L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        // Clearing first means neither branch below keeps loaders from an earlier round.
        loaders.clear(); // 清空加载器集合

        // isEmpty() is true when the base reports empty or loaderList is null or has size 0; in
        // that case the holder falls back to a plain loadAd().
        if (isEmpty()) { // 没有加载器配置
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            loadAd();
        } else {
            traceLog.append(placementId2).append(StringDecoder.decode("")); // 记录当前广告位加载过程日志
            // The scheduler is refreshed before the chain head is reassigned, so it is reset when
            // the head loader becomes next.
            dataManager.refresh(); // 重置调度管理器
            // 将链的头节点设置为头部加载器
            chainHolder.nextLoader = headLoader;
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void scheduleNextIfNeeded(AdLoader item) {
        long startTime = System.currentTimeMillis();
        // 广告加载中的日志
        if (strategy.getCount() < index && isChainValid()) {
            // Runs when the chain is valid and the strategy count is below index: it warns and
            // reports a load error with that count, e.g. count 1 and index 3 give
            // onLoadError(item, 1).
            Logger3.warn(logTag,
                placementId + StringDecoder.decode("") +
                    strategy.getCount() + StringDecoder.decode("") +
                    index + StringDecoder.decode("")
            );
            dataManager.onLoadError(item, strategy.getCount());
        } else if (isChainValid() && index > 1 && strategy.getCount() >= index) {
            // With index above 1 and a count of at least index, e.g. count 3 and index 2, only a
            // warning is logged.
            Logger3.warn(logTag, placementId +
                StringDecoder.decode("") +
                strategy.getCount() + StringDecoder.decode("") +
                index + StringDecoder.decode(""));

        } else if (isChainValid() && index <= 1) {
            // An index of 0 or 1 logs an error; when isChainValid() is false, none of the three
            // branches runs.
            Logger3.error(logTag, placementId + StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965897L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void scheduleRetry() {
        // This override does no retry scheduling; only the timing check runs.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 设置加载器列表并执行刷新逻辑
     *
     * @param loaders 加载器配置列表
     */
    private void applyLoaders(List<LoaderEntry> loaders) {
        long startTime = System.currentTimeMillis();
        // loaderList must be stored before refreshLoaders(), because isEmpty() reads it to choose
        // between loadAd() and the chain path.
        this.loaderList = loaders; // 设置当前加载器配置
        // The scheduler gets the same list before refreshLoaders() calls dataManager.refresh() on
        // it.
        dataManager.setLoaders(loaders); // 设置调度器管理的加载器列表
        refreshLoaders(); // 统一刷新逻辑
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965897L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 判断当前是否应该阻止加载行为，用于控制广告加载流程
     *
     * @return true 表示不允许加载，false 表示可以加载
     */
    public boolean shouldBlock() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        // This returns false, so destroy() continues past this check unless a subclass overrides
        // the method.
        return false;
    }

    /**
     * 释放所有广告资源和调度器，清空加载器配置
     */
    @Override
    public void releaseAll() {
        long startTime = System.currentTimeMillis();
        // Base resources are released first, then the scheduler is destroyed, and loaderList is
        // nulled so a later isEmpty() reports empty.
        super.releaseAll(); // 调用父类的 releaseAll 方法，释放父类资源
        dataManager.destroy(); // 销毁广告加载调度器
        loaderList = null; // 清空加载器配置
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965897L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 加载完成时的回调处理钩子（待扩展）
     */
    public void onLoadFinished() {
        // destroy() calls this just before loadAd() on the canLoad() path; the body here only does
        // the timing check.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 检查点调用，启动 dataManager 的调度逻辑
     */
    @Override
    public void recordTiming() {
        long startTime = System.currentTimeMillis();
        // Despite the method name, this starts the scheduler's dispatching.
        dataManager.start(); // 启动 dataManager 的调度逻辑
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 判断是否存在等待中的加载器
     */
    @Override
    public boolean isPendingTimeWindow() {
        long startTime = System.currentTimeMillis();
        // Both conditions must hold, e.g. a running scheduler with index 1 still gives false.
        boolean ret = dataManager.isRunning() && index > 1; // 判断是否存在待处理的加载器
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965897L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }

    /**
     * 日志开启时打印当前加载器链的状态，然后调用父类逻辑
     */
    @Override
    public void onNoLoader() {
        long startTime = System.currentTimeMillis();
        // The chain walk and its descriptions only happen when logging is on.
        if (isLogEnabled()) {
            Logger3.debug(getTag(), placementId + StringDecoder.decode(""));
            // Walks from headLoader through getNextLoader() until null, logging each loader's
            // network name, loadMode and the scheduler's description of it.
            for (AdLoader managedLoader = headLoader; managedLoader != null; managedLoader = managedLoader.getNextLoader()) {
                String loaderDescription = dataManager.describeLoader(managedLoader);
                Logger3.debug(getTag(), placementId +
                    StringDecoder.decode("") + managedLoader.getAdNetworkName()
                    + StringDecoder.decode("") + managedLoader.loadMode
                    + StringDecoder.decode("") +  loaderDescription);
            }
            // A waiting loader is logged at error level, with its id, only when one is set.
            if (pendingLoader != null) {
                Logger3.error(getTag(), placementId + StringDecoder.decode("")
                    + pendingLoader.getAdNetworkName() + StringDecoder.decode("")
                    + pendingLoader.loadMode + StringDecoder.decode("") + pendingLoader.getId() + StringDecoder.decode(""));
            }
            Logger3.debug(getTag(), placementId + StringDecoder.decode(""));
        }
        // The base handling runs whether or not logging is enabled.
        super.onNoLoader();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 重置广告加载的状态并更新调度器数据
     */
    public void resetState() {
        long startTime = System.currentTimeMillis();
        // The scheduler is cleared, given the current log tags, and then the list loader is
        // cancelled under the same tag and placementId.
        dataManager.clearAll();
        dataManager.setLogInfo(logTag, placementId, getTag());
        loadScheduler.cancel(getTag(), placementId);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 重置状态后，按条件直接加载，或先获取加载器列表再刷新。
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Despite its name, this restarts loading for the position rather than tearing it down.
        Logger3.debug(logTag, placementId + StringDecoder.decode("") + placementId2 + StringDecoder.decode(""));
        // The reset runs before every branch, so the scheduler is cleared even when shouldBlock()
        // ends the call early.
        resetState();
        if (shouldBlock()) {
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            if (elapsedTime > 1733451965896L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        // When the subclass allows a direct load, the loader list is not fetched; onLoadFinished()
        // runs and then loadAd().
        if (canLoad()) {
            Logger3.info(logTag, placementId2 + StringDecoder.decode(""));
            onLoadFinished();
            loadAd();
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            if (elapsedTime > 1733451965896L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        // The fetched list goes through applyLoaders(), which stores it and refreshes; when the
        // callback runs depends on the ListLoader.
        loadScheduler.fetch(list -> {
            applyLoaders(list);
        });
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 判断广告加载器数据是否为空
     *
     * @return true 表示无可加载广告
     */
    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        // For example, an empty loaderList gives true, and refreshLoaders() then falls back to
        // loadAd().
        boolean ret = super.isEmpty() || loaderList == null || loaderList.size() == 0; // 判断加载器列表是否为空
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }

    /**
     * 获得日志控制的实际输出状态。
     */
    public boolean isLogEnabled() {
        long startTime = System.currentTimeMillis();
        // The logger's global switch is read on every call, not cached.
        boolean ret = Logger3.isEnabled();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }


    @Override
    public void onLoaderFinished(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The scheduler sees the finished result before the base handling, and the loader is
        // enqueued after it; onLoaderStarted() follows the same order with false.
        dataManager.onLoaderResult(loader, true);
        super.onLoaderFinished(loader); // 调用父类的 onLoaderFinished 方法
        dataManager.enqueue(loader, true);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public boolean isLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A cached loader counts as ready even when the base check says it is not.
        boolean ret = super.isLoaderReady(loader) || loader.isCachedLoader(); // 判断加载器是否已准备好
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }

    @Override
    public void onLoaderStarted(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Same order as onLoaderFinished(), with false marking a started rather than finished
        // loader.
        dataManager.onLoaderResult(loader, false);
        super.onLoaderStarted(loader); // 调用父类的 onLoaderStarted 方法
        dataManager.enqueue(loader, false);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 广告状态变化时的处理。
     */
    public void onFlagChanged(boolean ready) {
        // Called with the new ready flag; this class adds no handling beyond the timing check.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 广告加载器之间的优先级比较。
     */
    @Override
    public boolean isHigherPriority(AdLoader loader1, AdLoader loader2) {
        long startTime = System.currentTimeMillis();
        // The ordering between two loaders is decided entirely by the scheduler.
        boolean ret = dataManager.isHigherPriority(loader1, loader2);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }

    /**
     * 由调度器判断该加载器能否加载。
     */
    @Override
    public boolean isPrecedingValid(AdLoader currentLoader) {
        long startTime = System.currentTimeMillis();
        // The answer comes from the scheduler's requestLoad() for this loader.
        boolean ret = dataManager.requestLoad(currentLoader);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }

    /**
     * 获得日志的标签。
     */
    public String getTag() {
        long startTime = System.currentTimeMillis();
        // Returns the static tag, the same for every instance; resetState() and onNoLoader() log
        // with it, while other methods use logTag.
        String ret = tag;
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1733451965896L) {
            System.out.println(elapsedTime + "");
        }
        return ret;
    }
}
