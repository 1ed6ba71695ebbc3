/*
 * Background step that finishes a login config by passing it and its session-check result, as the
 * override value, to the manager's handleLoginSuccess.
 */
package unnamed;

/**
 * 应用配置
 */
public class ConfigApplyTask implements Runnable {

    private final ConfigUpdateCallback callback;
    private final boolean result;

    public ConfigApplyTask(ConfigUpdateCallback callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fetchListener.manager.handleLoginSuccess(callback.config, result);
    }
}
