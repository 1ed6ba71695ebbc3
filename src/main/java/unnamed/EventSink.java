package unnamed;

import org.json.JSONObject;

public interface EventSink {
    void record(String eventType, JSONObject eventData);

    void flush();
}
