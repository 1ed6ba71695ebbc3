/*
 * Records analytics and ad events for the app. Most track methods build a JSONObject and hand it
 * to enqueue, which consults the AdConfig privacy flag. When the flag is off, enqueue submits the
 * event to the EventStore right away. When it is on, enqueue holds the event in an in-memory list
 * until flushCache replays it. Ad exposure and error reports bypass that gate and are delegated
 * directly to the EventReporter singleton, and a few paths also send to ReportManager or AdConfig.
 * The one shared instance is created lazily by getInstance, and a static pending id can be
 * attached to exactly one later event.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsStore {
    /**
     * Lazily created singleton; the Context passed on the first getInstance call decides which
     * application context every later caller uses.
     */
    private static PrefsStore instance;
    private Context appContext;
    private EventStore store;
    /**
     * Events held back while privacy is restricted, in arrival order; stays null until the first
     * event is held.
     */
    private List<CachedEvent> cache;
    /**
     * Static, so it is shared across callers; it is written by setPendingId and read once then
     * cleared by trackWithPendingId.
     */
    private static volatile String pendingId;

    /**
     * Keeps only the application context, so an Activity passed in is not retained by the
     * singleton; the EventStore is created once here and reused for every submit and URL report.
     */
    private PrefsStore(Context context) {
        appContext = context.getApplicationContext();
        store = new EventStore(appContext);
    }

    /**
     * Overwrites any id not yet consumed; only the most recent value reaches the next
     * trackWithPendingId call.
     */
    public static void setPendingId(String pendingId) {
        long start = System.currentTimeMillis();
        PrefsStore.pendingId = pendingId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Checks the input against three decoded names in order and returns the ADN for the first
     * match; any other value, including null, falls through to ADN.other.
     */
    private UROIAdEnum.ADN resolveAdn(String adn) {
        long start = System.currentTimeMillis();

        if (StringDecoder.decode("").equals(adn)) {
            UROIAdEnum.ADN adn1 = UROIAdEnum.ADN.bytedance_pangle;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return adn1;
        } else if (StringDecoder.decode("").equals(adn)) {
            UROIAdEnum.ADN adn1 = UROIAdEnum.ADN.gdt;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return adn1;
        } else if (StringDecoder.decode("").equals(adn)) {
            UROIAdEnum.ADN adn1 = UROIAdEnum.ADN.baidu;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return adn1;
        } else {
            UROIAdEnum.ADN adn1 = UROIAdEnum.ADN.other;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return adn1;
        }
    }

    /**
     * Uses a null check, then a synchronized second check, so concurrent first calls still build
     * only one instance; later calls skip the lock and return the existing object, ignoring their
     * context argument.
     */
    public static PrefsStore getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context);
                }
            }
        }
        PrefsStore instance1 = instance;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
        return instance1;
    }

    /**
     * Parses the JSON text and finds or creates a nested object under one decoded key, then stores
     * the key and value under two fixed decoded field names inside it. If parsing or any put
     * fails, the exception is printed and the original string is returned unchanged, so the result
     * is always usable. For example, input that is not JSON comes back exactly as given.
     */
    public static String addNestedField(String jsonString, String key, String value) {
        long start = System.currentTimeMillis();
        try {
            JSONObject root = new JSONObject(jsonString);
            JSONObject eventParams = root.optJSONObject(StringDecoder.decode(""));
            if (eventParams == null) {
                eventParams = new JSONObject();
                root.put(StringDecoder.decode(""), eventParams);
            }
            eventParams.put(StringDecoder.decode(""), key);
            eventParams.put(StringDecoder.decode(""), value);
            String result = root.toString();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
        return jsonString;
    }

    /**
     * Reads both the event time and the current time through default-locale Calendars and compares
     * only their DAY_OF_YEAR fields. For example, an event stamped at 23:59 on the previous day
     * yields a different day number and returns false.
     */
    private boolean isSameDay(long eventTime) {
        long start = System.currentTimeMillis();
        Calendar eventCal = Calendar.getInstance();
        eventCal.setTimeInMillis(eventTime);
        Calendar todayCal = Calendar.getInstance();
        boolean result = eventCal.get(Calendar.DAY_OF_YEAR) ==
                todayCal.get(Calendar.DAY_OF_YEAR);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
        return result;
    }

    /**
     * Only enqueue calls this, passing the event type as the name, so flushCache can replay each
     * entry through enqueue with the same arguments.
     */
    private void cacheEvent(String eventName, JSONObject paramsJson) {
        long start = System.currentTimeMillis();
        if (cache == null) {
            cache = new ArrayList<>();
        }
        cache.add(new CachedEvent(eventName, paramsJson));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * An empty or null adn drops the call before any JSON is built; eventStr and eventName are
     * added only when non-empty, so their fields are absent rather than empty.
     */
    public void trackEvent(String eventName, String adn, String eventStr) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(adn)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), adn);
            if (!TextUtils.isEmpty(eventStr)) {
                jsonObject.put(StringDecoder.decode(""), eventStr);
            }
            if (!TextUtils.isEmpty(eventName)) {
                jsonObject.put(StringDecoder.decode(""), eventName);
            }
            String eventType = StringDecoder.decode("");
            enqueue(eventType, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * The object is enqueued even if a put throws, so a failed put leaves that field missing
     * instead of cancelling the event.
     */
    public void trackKeyValue(String keyName, String value) {
        long start = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), keyName);
            obj.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventType = StringDecoder.decode("");
        enqueue(eventType, obj);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Enqueues a null payload, so the store, or the cache when privacy is restricted, receives
     * only the event type.
     */
    public void trackPlainEvent() {
        long start = System.currentTimeMillis();
        String eventType = StringDecoder.decode("");
        enqueue(eventType, null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * The same JSONObject goes both to the local queue and to ReportManager. The ReportManager
     * call is not behind the privacy check in enqueue, so it is made even when the local copy is
     * held in the cache.
     */
    public void trackAndReport(String eventName, String contentJson) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(contentJson)) {
                obj.put(StringDecoder.decode(""), contentJson);
            }
            String localType = StringDecoder.decode("");
            enqueue(localType, obj);
            String netType = StringDecoder.decode("");
            ReportManager.getInstance().reportEvent(netType, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    public void trackSingle(String eventName) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            String eventType = StringDecoder.decode("");
            enqueue(eventType, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Consumes the static pendingId: it is added to this event and then set to null, so a second
     * call without a new setPendingId carries no id.
     */
    public void trackWithPendingId(String eventName) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            // The pending id is attached to one event only, then cleared
            if (!TextUtils.isEmpty(pendingId)) {
                obj.put(StringDecoder.decode(""), pendingId);
                pendingId = null;
            }
            String localType = StringDecoder.decode("");
            enqueue(localType, obj);
            String netType = StringDecoder.decode("");
            ReportManager.getInstance().reportEvent(netType, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Passing true returns at once and leaves the cache untouched. Passing false replays cached
     * events in insertion order through enqueue, clears the list, and then calls flush on the
     * EventWriter, so the replayed events are submitted before that flush runs.
     */
    public void flushCache(boolean isEnabled) {
        long start = System.currentTimeMillis();
        if (isEnabled) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return;
        }
        if (cache != null) {
            for (CachedEvent event : cache) {
                enqueue(event.name, event.payload);
            }
            cache.clear();
        }
        EventWriter writer = EventWriter.getInstance(appContext);
        writer.flush();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Builds a fresh snapshot string on every call and passes it to EventWriter.setConfig; nothing
     * is kept in this class.
     */
    public void saveSnapshot() {
        long start = System.currentTimeMillis();
        String snapshot = new SnapshotBuilder().build();
        EventWriter.getInstance(appContext).setConfig(snapshot);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Delegates to EventReporter.loadAd without calling enqueue, so the privacy cache does not
     * apply to it.
     */
    public void recordEvent(int eventType, String eventName, String targetUrl,
                            String extraJson, String name) {
        long start = System.currentTimeMillis();
        EventReporter.getInstance(appContext).loadAd(eventType, eventName, targetUrl, extraJson, name);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Builds a single-field event from the name and sends it through the privacy-gated enqueue
     * path.
     */
    public void trackName(String eventName) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            String type = StringDecoder.decode("");
            enqueue(type, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Passes all arguments unchanged to EventReporter.reportExposeWithExtra; extras may be null
     * and is forwarded as is.
     */
    public void reportAdWithExtras(AdRequest3 input, String eventName, String source, int index,
                                   @Nullable Map<String, Object> extras, Map<String, Object> extraParams) {
        long start = System.currentTimeMillis();
        EventReporter.getInstance(appContext).reportExposeWithExtra(input, eventName, source, index, extras, extraParams);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * A non-null eventStr is modified in place: the adn field is added to the caller's own object,
     * which is also the object later queued or cached.
     */
    public void trackWithData(String adn, JSONObject eventStr) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = eventStr != null ? eventStr : new JSONObject();
            obj.put(StringDecoder.decode(""), adn);
            String type = StringDecoder.decode("");
            enqueue(type, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Forwards to EventReporter.reportExpose and does not go through enqueue.
     */
    public void reportAd(AdRequest3 info, String eventName, String source, int index,
                         @Nullable Map<String, Object> extras) {
        long start = System.currentTimeMillis();
        EventReporter.getInstance(appContext).reportExpose(info, eventName, source, index, extras);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * info must be non-null, because getPositionId is called on it and only JSONException is
     * caught. Duration is written only when it is positive, so 0 or a negative value leaves the
     * field out. extraParams are copied last, so any entry whose key matches an earlier field
     * replaces that field's value.
     */
    public void buildAdEvent(int type, AdRequest3 info, String eventName, String adn, long duration, Map<String, Object> extraParams) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), type);
            obj.put(StringDecoder.decode(""), info.getPositionId());
            obj.put(StringDecoder.decode(""), eventName);
            obj.put(StringDecoder.decode(""), adn);
            UserService serviceA = ServiceLocator.get(UserService.class);
            UserInfo userA = serviceA.getUserInfo();
            // A missing user gives a null city; org.json's put with a null value removes the key,
            // so the city field is then simply absent.
            String cityA = userA != null ? userA.getCurrentCity() : null;
            obj.put(StringDecoder.decode(""), cityA);
            if (duration > 0) {
                obj.put(StringDecoder.decode(""), duration);
            }
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    obj.put(entry.getKey(), entry.getValue());
                }
            }
            String eventType = StringDecoder.decode("");
            enqueue(eventType, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Forwards to EventReporter.reportError; this path skips the privacy gate in enqueue.
     */
    public void reportEvent(String eventId, String eventName, String source, int index,
                            @Nullable Map<String, Object> extras) {
        long start = System.currentTimeMillis();
        EventReporter.getInstance(appContext).reportError(eventId, eventName, source, index, extras);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    public void emptyTask() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Forwards all six arguments to EventReporter.reportAdWithExtra without building or queuing
     * anything locally.
     */
    public void reportAdDetailed(AdRequest3 adInfo, String eventName, String source, int index,
                                 @Nullable Map<String, Object> extras, Map<String, Object> other) {
        long start = System.currentTimeMillis();
        EventReporter.getInstance(appContext).reportAdWithExtra(adInfo, eventName, source, index, extras, other);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * This is the single gate that every JSON-building track method in this class passes through.
     * AdConfig is looked up on each call, so a change to the privacy flag takes effect on the next
     * event with no restart.
     */
    public void enqueue(String type, JSONObject data) {
        long start = System.currentTimeMillis();
        AdConfig serviceA = ServiceLocator.get(AdConfig.class);
        if (!serviceA.isPrivacyRestricted()) {
            store.submit(type, data);
        } else {
            // Held back until flushCache replays them
            cacheEvent(type, data);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Stores the duration exactly as given, with no check for zero or negative values, unlike
     * buildAdEvent.
     */
    public void trackTimed(String eventName, long duration) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            obj.put(StringDecoder.decode(""), duration);
            String type = StringDecoder.decode("");
            enqueue(type, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * type, eventName and extra are always written; adn is added only when non-empty.
     */
    public void trackTyped(int type, String eventName, String extra, String adn) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), type);
            obj.put(StringDecoder.decode(""), eventName);
            obj.put(StringDecoder.decode(""), extra);
            if (!TextUtils.isEmpty(adn)) {
                obj.put(StringDecoder.decode(""), adn);
            }
            String eventType = StringDecoder.decode("");
            enqueue(eventType, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Forwards to EventReporter.reportShowAd, outside the enqueue privacy gate.
     */
    public void reportAdSimple(AdRequest3 info, String eventName, String source, int index,
                               @Nullable Map<String, Object> extras) {
        long start = System.currentTimeMillis();
        EventReporter.getInstance(appContext).reportShowAd(info, eventName, source, index, extras);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * A null map gives a null payload, which is still enqueued. If converting a non-null map
     * throws, the exception is printed and nothing is enqueued for that call.
     */
    public void enqueueMap(String type, Map<?, ?> data) {
        long start = System.currentTimeMillis();
        try {
            JSONObject json = data == null ? null : new JSONObject(data);
            enqueue(type, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Like trackWithData, this writes the event name into the caller's JSONObject when one is
     * supplied, instead of into a copy.
     */
    public void trackObject(String eventName, JSONObject extra) {
        long start = System.currentTimeMillis();
        try {
            JSONObject obj = extra != null ? extra : new JSONObject();
            obj.put(StringDecoder.decode(""), eventName);
            String eventType = StringDecoder.decode("");
            enqueue(eventType, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Two fixed decoded pairs are sent straight to AdConfig.sendEvent. Because this skips enqueue,
     * the event is never held in the privacy cache.
     */
    public void reportInstallInfo() {
        long start = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdConfig serviceA = ServiceLocator.get(AdConfig.class);
        serviceA.sendEvent(StringDecoder.decode(""), obj);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Rejects empty URLs and non-positive timestamps, then rejects timestamps that fall on a
     * different day of year than now; both cases only log a warning. For example, a timestamp of 0
     * stops at the first check.
     */
    public void reportUrlWithTimestamp(String url, long timestamp) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(url) || timestamp <= 0) {
            Logger3.warn(null, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return;
        }
        if (!isSameDay(timestamp)) {
            Logger3.warn(null, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972256L) System.out.println(cost + "");
            return;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter(StringDecoder.decode(""),
                StringDecoder.decode(""));
        uriBuilder.appendQueryParameter(StringDecoder.decode(""),
                String.valueOf(System.currentTimeMillis()));
        String finalUrl = uriBuilder.build().toString();
        Logger3.info(null, StringDecoder.decode("") + finalUrl);
        store.reportUrl(finalUrl);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972256L) System.out.println(cost + "");
    }

    /**
     * Non-static inner class, so each instance also holds a reference to the enclosing PrefsStore.
     * The name field holds the event type that enqueue received, not a human-readable event name.
     */
    public class CachedEvent {
        public String name;
        public JSONObject payload;

        public CachedEvent(String eventName, JSONObject paramsJson) {
            this.name = eventName;
            this.payload = paramsJson;
        }
    }

}
