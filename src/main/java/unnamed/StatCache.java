package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands the stats taken out of the statistics database (StatHandler) to the SDK's statistics, one event each. */
public final class StatCache {
    private final AdConfig config;

    public StatCache(AdConfig config) {
        this.config = config;
    }

    public void save(List<Stat> stats) {
        if (config == null || stats == null) {
            return;
        }
        for (Stat stat : stats) {
            try {
                config.sendEvent(stat.eventName, stat.properties != null ? new JSONObject(stat.properties) : new JSONObject());
            } catch (JSONException e) {
                Logger3.logException(null, e);
            }
        }
    }
}
