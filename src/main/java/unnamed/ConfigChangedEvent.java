/*
 * config is public and final, and subscribers must handle null.
 */
package unnamed;

/**
 * EventBus 事件：广告全局配置已应用（配置为空时表示已恢复默认值）。
 */
public class ConfigChangedEvent {
    public final ConfigResult config;

    public ConfigChangedEvent(ConfigResult config) {
        this.config = config;
    }
}
