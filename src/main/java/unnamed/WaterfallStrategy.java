/*
 * Drives an AdChainWrapper's waterfall load. prepareLoad keeps a winning loader or clears the
 * loaders, then asks for a bid. load, reached from getRunnable, canRun or release, starts
 * cancelLoad once, which destroys the parent manager or starts the next bid or round.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 瀑布流加载策略：不汇总竞价价格，按链上顺序取已加载的最优加载器，链等待超时或全部结束即进入下一轮
 */
public class WaterfallStrategy implements AdLoadLifecycle {

    private final AdChainWrapper controller;
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);

    public WaterfallStrategy(AdChainWrapper controller) {
        this.controller = controller;
    }

    @Override
    public Runnable getRunnable() {
        return () -> {
            controller.allowFallback = true;
            load();
        };
    }

    @Override
    public boolean canRun() {
        // Returns false once it has started the load because the queue is ready.
        if (controller.isQueueReady()) {
            load();
            return false;
        }
        return true;
    }

    @Override
    public void prepareLoad() {
        AdLoader bestLoader = controller.findWinningLoader();
        controller.resultReady = bestLoader != null;
        if (!controller.resultReady) {
            controller.clearLoaders(true);
        }
        controller.requestBidNow();
    }

    @Override
    public void cancelLoad() {
        if (controller.parentManager != null) {
            controller.parentManager.destroy();
        } else {
            controller.resultReady = false;
            if (controller.biddingMode) {
                controller.requestBidNow();
            } else {
                controller.postPendingRound();
            }
        }
    }

    @Override
    public void load() {
        // The flag is never reset, so cancelLoad runs at most once per instance;
        // TaskRunner.execute runs it inline off the main thread, otherwise on the pool.
        if (loadStarted.compareAndSet(false, true)) {
            TaskRunner.execute(this::cancelLoad);
        }
    }

    @Override
    public void release() {
        // forceReload is set only once, so a second release does nothing.
        if (!controller.forceReload) {
            controller.forceReload = true;
            load();
        }
    }
}
