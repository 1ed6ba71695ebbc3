/*
 * Background step that passes the stored CheckResult2, and the session-check boolean as the
 * override value, to the manager's handleUserInfoResult.
 */
package unnamed;

/**
 * 同步结果任务
 */
public class SyncResultTask implements Runnable {

    private final SyncResultCallback callback;
    private final boolean result;

    public SyncResultTask(SyncResultCallback callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.manager.handleUserInfoResult(callback.result, result);
    }
}
