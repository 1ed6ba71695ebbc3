/*
 * Public-field holder. isAllowed checks only enabled, ignoring active, forced, hidden and the
 * other flags.
 */
package unnamed;

import java.util.List;

/**
 * 会话/配置校验结果（ConfigParser 解析、SessionManager2 填充与分发）
 */
public class CheckResult2 {
    public int statusCode;
    public boolean active;
    public String userToken;
    public int sessionType;
    public boolean sessionActive;
    public String key;
    public boolean enabled;
    public int type;
    public int level;
    public ExtraInfo extra;
    public boolean forced;
    public String message;
    public boolean hidden;
    public List<String> items;
    public long timestamp;
    /**
     * timestamp and serverTime are separate longs, and nothing here compares or converts them.
     */
    public long serverTime;
    public boolean updated;

    /** 校验是否放行 */
    public boolean isAllowed() {
        return enabled;
    }
}
