/*
 * Records the session-check result on the login config as updated, then runs ConfigApplyTask in
 * the background so the manager finishes the login with that same result.
 */
package unnamed;

/**
 * 会话校验结果回调
 */
public class ConfigUpdateCallback implements CallbackHolder.BooleanCallback {

    final ConfigFetchListener fetchListener;
    final SessionInfo config;

    public ConfigUpdateCallback(ConfigFetchListener fetchListener, SessionInfo config) {
        this.fetchListener = fetchListener;
        this.config = config;
    }

    @Override
    public void onResult(final boolean success) {
        config.updated = success;
        TaskRunner.runInBackground(new ConfigApplyTask(this, success));
    }
}
