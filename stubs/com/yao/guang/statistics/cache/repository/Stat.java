// Stand-in for the in-house SDK's statistics record (com.yao.guang.statistics.cache.repository.Stat), not served:
// one event kept in the statistics database (StatDatabaseHolder) until it is handed on, under its own session id.
package com.yao.guang.statistics.cache.repository;

public class Stat {
    public long id;
    public String sessionId;
    public String eventName;
    public String properties;
    public long time;

    @Override
    public String toString() {
        return eventName + properties;
    }
}
