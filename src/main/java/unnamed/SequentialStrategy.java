/*
 * Asks the controller for the winning loader and marks whether a result is ready. A cancel either
 * destroys the parent chain or clears the result and queues the next round.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 固定瀑布流策略：不比价，按配置顺序逐层加载；超时或整层结束后交给上一层链或进入下一轮（参照 AdLoadController）。
 */
public class SequentialStrategy implements AdLoadLifecycle {

    private final AdChainWrapper controller;

    public SequentialStrategy(AdChainWrapper controller) {
        this.controller = controller;
    }

    @Override
    public Runnable getRunnable() {
        // The Runnable handed out runs cancelLoad, so firing it cancels this load.
        return this::cancelLoad;
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public void prepareLoad() {
        AdLoader bestLoader = controller.findWinningLoader();
        // resultReady is true only when findWinningLoader returned a loader.
        controller.resultReady = bestLoader != null;
    }

    @Override
    public void cancelLoad() {
        // With a parent manager, only the parent is destroyed and resultReady is left as it was.
        // Without one, the result is cleared first and then a pending round is posted.
        if (controller.parentManager != null) {
            controller.parentManager.destroy();
        } else {
            controller.resultReady = false;
            controller.postPendingRound();
        }
    }

    @Override
    public void load() {
        prepareLoad();
    }

    @Override
    public void release() {
    }
}
