/*
 * Batches local events and sends them through ReportManager. write queues a type/data pair, and
 * the first pending event schedules flush on the main looper five seconds later, so events written
 * in that window go out together. flush may also be called directly; it cancels the scheduled run,
 * takes the queue under the lock and reports outside it. Each event is merged with the setConfig
 * snapshot before it is sent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Collects the SDK's local events (from EventStore) and sends them in one go: shortly after the first one waits,
 * or at once on flush(). The snapshot set with setConfig adds its fields to every event it sends.
 */
public class EventWriter {
    private static final long FLUSH_DELAY_MS = 5000L;
    private static volatile EventWriter instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> pending = new ArrayList<>();
    private final Runnable flushTask = this::flush;
    private String config;
    private boolean flushScheduled;

    private EventWriter() {
    }

    public static EventWriter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventWriter.class) {
                if (instance == null) {
                    instance = new EventWriter();
                }
            }
        }
        return instance;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public synchronized void write(String type, JSONObject data) {
        pending.add(new Object[]{type, data});
        // Only the first write after a flush schedules a run; later writes are sent by that same
        // run.
        if (!flushScheduled) {
            flushScheduled = true;
            handler.postDelayed(flushTask, FLUSH_DELAY_MS);
        }
    }

    public void flush() {
        List<Object[]> batch;
        synchronized (this) {
            handler.removeCallbacks(flushTask);
            flushScheduled = false;
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] event : batch) {
            ReportManager.getInstance().reportEvent((String) event[0], withSnapshot((JSONObject) event[1]));
        }
    }

    /**
     * Copies each snapshot key the event lacks into the event object itself, so the event's own
     * fields win. A snapshot that does not parse is logged and the event goes out unchanged.
     */
    private JSONObject withSnapshot(JSONObject data) {
        JSONObject out = data == null ? new JSONObject() : data;
        if (config == null) {
            return out;
        }
        try {
            JSONObject snapshot = new JSONObject(config);
            for (Iterator<String> it = snapshot.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!out.has(key)) {
                    out.put(key, snapshot.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
}
