/*
 * Decides whether an event should be intercepted, using a configured list of event names and then
 * deferring to the next interceptor in a chain. Three special names are intercepted only under
 * their own condition. Any other listed event is always intercepted. Everything else falls through
 * to next, or gives false when there is no next.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class FilteringInterceptor implements EventInterceptor {
    private final EventInterceptor next;

    public FilteringInterceptor(EventInterceptor next) {
        this.next = next;
    }

    @Override
    public boolean shouldIntercept(String event, JSONObject params) {
        long start = System.currentTimeMillis();
        List<String> adClickEventNames = ServiceLocator.get(AdConfig.class).getInterceptedEvents();
        int adId = params.optInt(StringDecoder.decode(""));
        // The id counts as empty only when the id field reads 0, which includes when it is
        // missing, and the boolean field is not true.
        boolean adIdEmpty = adId == 0 &&
                !params.optBoolean(StringDecoder.decode(""));

        boolean isAdClickEvent = adClickEventNames != null && adClickEventNames.size() > 0 &&
                adClickEventNames.contains(event);
        int statusCode = params.optInt(StringDecoder.decode(""));
        // Only listed events can have a bad status. For example, a listed event with code 404, or
        // with no code (read as 0), counts, but an unlisted event never does.
        boolean notOkStateCode = isAdClickEvent && statusCode != 200;

        boolean isConfigEvent = StringDecoder.decode("").equals(event);
        boolean isAdIdCheckedEvent = StringDecoder.decode("").equals(event);
        boolean isStatusCheckedEvent = StringDecoder.decode("").equals(event);
        // Special events are only intercepted under their own condition; any other listed event always is
        if (isAdIdCheckedEvent || isStatusCheckedEvent || isConfigEvent) {
            if (isAdIdCheckedEvent && adIdEmpty || isStatusCheckedEvent && notOkStateCode || isConfigEvent && isAdClickEvent) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1733451972269L) {
                    System.out.println(duration + "");
                }
                return true;
            }
        } else if (isAdClickEvent) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451972269L) {
                System.out.println(duration + "");
            }
            return true;
        }

        // A special event whose own condition fails still reaches the next interceptor.
        boolean result = next != null && next.shouldIntercept(event, params);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451972269L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
