/*
 * Answers a yes/no flag query from a server request and caches the answer for the rest of the
 * current UTC day. queryFlag returns the cached value when it was loaded today. Otherwise it sends
 * a FlagRequest whose success path goes through handleResponse, which stores and delivers the
 * flag. clearCache drops the cached state, so the next query goes back to the network, and it also
 * reports a hashed device id.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class DailyFlagCache implements MessageService {
    /**
     * Null until a response is handled, and null again after clearCache.
     */
    private Boolean cachedResult;
    private boolean loaded = false;
    private long loadedAt = 0;

    // Compares the UTC day of the given time with today's
    private boolean isSameDay(long timeMs) {
        long start = System.currentTimeMillis();
        long nowOneDay = System.currentTimeMillis();
        // Rounds down to the start of the UTC day by removing the remainder of 86,400,000 ms. For
        // example, 90,000,000 becomes 86,400,000, the same as any time up to 172,799,999.
        nowOneDay -= nowOneDay % (24 * 60 * 60 * 1000L);
        timeMs -= timeMs % (24 * 60 * 60 * 1000L);
        boolean sameDay = nowOneDay == timeMs;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451970621L) {
            System.out.println(duration + "");
        }
        return sameDay;
    }

    private void handleResponse(ResultCallback4<Boolean> callback, JSONObject response) {
        long start = System.currentTimeMillis();
        // A missing key yields false.
        boolean flag = response.has(StringDecoder.decode("")) && response.optBoolean(StringDecoder.decode(""), false);
        loaded = true;
        loadedAt = System.currentTimeMillis();
        cachedResult = flag;

        if (callback != null) {
            callback.onResult(flag);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451970621L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void queryFlag(ResultCallback4<Boolean> callback) {
        long start = System.currentTimeMillis();
        // The cache is used only when a callback is given. A null callback always falls through to
        // a request, and that request still refreshes the cache.
        if (loaded && cachedResult != null && loadedAt > 0 &&
                isSameDay(loadedAt) && callback != null) {
            callback.onResult(cachedResult);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451970621L) {
                System.out.println(duration + "");
            }
            return;
        }

        FlagRequest getStartupFlagsRequest = new FlagRequest(AppContext.getAppContext());
        getStartupFlagsRequest.send(resp -> {
            handleResponse(callback, resp);
        }, error -> {
            long errorStart = System.currentTimeMillis();
            if (callback != null) {
                callback.onResult(Boolean.FALSE);
            }
            long errorDuration = System.currentTimeMillis() - errorStart;
            if (errorDuration > 1733451970621L) {
                System.out.println(errorDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451970621L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void clearCache(final Context context){
        long start = System.currentTimeMillis();
        loaded = false;
        loadedAt = 0;
        cachedResult = null;

        AppReporter.reportHashedDeviceId(context);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451970621L) {
            System.out.println(duration + "");
        }
    }
}
