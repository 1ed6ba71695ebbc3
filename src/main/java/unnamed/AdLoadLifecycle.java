/*
 * Hooks that a load strategy supplies: a runnable, a run check, and prepare, load, cancel and
 * release steps.
 */
package unnamed;

/**
 * 广告链的加载策略：链状态变化时由 AdChainWrapper 调用
 */
public interface AdLoadLifecycle {

    Runnable getRunnable();

    boolean canRun();

    void prepareLoad();

    void cancelLoad();

    void load();

    void release();
}
