package unnamed;

import com.yao.guang.base.log.LogConfigE;

/** Holds the log configs the SDK starts with. */
public class LogConfigManager {

    private static final LogConfigManager INSTANCE = new LogConfigManager();

    private LogConfigE[] configs;

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs;
    }
}
