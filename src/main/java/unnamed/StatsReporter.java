/*
 * Runnable that, when run with a non-negative timestamp, puts the timestamp and count into a
 * JSONObject, logs them, and sends the object as an event through ReportManager. Construction only
 * captures the two values, and nothing is sent until run is called.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter implements Runnable {
    private final long timestampMs;
    private final int count;

    public StatsReporter(long timestampMs, int count) {
        this.timestampMs = timestampMs;
        this.count = count;
    }


    private void sendReport() {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), timestampMs);
            params.put(StringDecoder.decode(""), count);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + timestampMs + StringDecoder.decode("") + count);
            ReportManager.getInstance().reportEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966135L) {
            System.out.println(sub + "");
        }
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // A negative timestamp skips reporting entirely. For example, -1 sends nothing, while 0
        // still sends.
        if(timestampMs >= 0)
            sendReport();
        long endTime = System.currentTimeMillis();
        long sub = endTime - startTime;
        if (sub > 1733451966135L) {
            System.out.println(sub + "");
        }
    }
}
