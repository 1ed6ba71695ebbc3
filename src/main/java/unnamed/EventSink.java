/*
 * Takes events as a type name plus JSON data: record forwards to logEvent, and implementers supply
 * flush.
 */
package unnamed;

import org.json.JSONObject;

public interface EventSink {
    default void record(String eventType, JSONObject eventData) {
        logEvent(eventType, eventData);
    }

    void logEvent(String eventType, JSONObject eventData);

    void flush();
}
