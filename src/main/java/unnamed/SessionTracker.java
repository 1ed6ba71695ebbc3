/*
 * Keeps one session key per ad position; a new binding replaces the old one, and calls with null
 * arguments are ignored.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 记下每个广告位当前展示所属的会话（展示时的请求/槽位编号）。 */
public class SessionTracker {
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void bindSession(String positionId, String sessionKey) {
        if (positionId != null && sessionKey != null) {
            SESSIONS.put(positionId, sessionKey);
        }
    }
}
