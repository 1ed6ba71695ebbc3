package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/** The statistics' helpers (StatHandler, DelayedFlusher): their worker threads, their log and the stats made from events. */
public final class Logger2 {
    private static final String TAG = Logger2.class.getSimpleName();

    private Logger2() {
    }

    /** A handler on a new worker thread of this name. */
    public static Handler getHandler(String name) {
        return createHandler(name, null);
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    public static void debug(String message) {
        Logger3.debug(TAG, message);
    }

    public static void log(String message) {
        Logger3.log(TAG, message);
    }

    /** A stat of the event with these properties, under a new session id. */
    public static Stat createStat(String eventName, JSONObject values) {
        Stat stat = new Stat();
        stat.sessionId = UUID.randomUUID().toString();
        stat.eventName = eventName;
        stat.properties = values != null ? values.toString() : null;
        stat.time = System.currentTimeMillis();
        return stat;
    }

    /** The stats of a batch of events: each key an event's name, its object the event's properties. */
    public static List<Stat> parseStats(JSONObject events) {
        List<Stat> stats = new ArrayList<>();
        if (events == null) {
            return stats;
        }
        for (Iterator<String> keys = events.keys(); keys.hasNext(); ) {
            String name = keys.next();
            stats.add(createStat(name, events.optJSONObject(name)));
        }
        return stats;
    }
}
