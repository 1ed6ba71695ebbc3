/*
 * Records the session-check result on the user-info CheckResult2 as updated, then runs
 * SyncResultTask in the background so the manager finishes handling that result.
 */
package unnamed;

/**
 * 同步结果回调
 */
public class SyncResultCallback implements CallbackHolder.BooleanCallback {

    final SessionManager2 manager;
    final CheckResult2 result;

    public SyncResultCallback(SessionManager2 manager, CheckResult2 result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void onResult(final boolean success) {
        result.updated = success;
        TaskRunner.runInBackground(new SyncResultTask(this, success));
    }
}
