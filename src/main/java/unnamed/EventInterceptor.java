package unnamed;

import org.json.JSONObject;

/** A link of the SDK event filter chain (FilteringInterceptor): true when the event with these properties is held back. */
public interface EventInterceptor {
    boolean shouldIntercept(String event, JSONObject params);
}
