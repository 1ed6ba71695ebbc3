/*
 * Collects analytics events, adds device and app fields to them, and hands them to EventUploader.
 * The public report methods go through recordEvent or straight into dispatchEvent. dispatchEvent
 * either queues the event while PrivacyPolicyManager reports agreement or sends it at once.
 * setPaused(false) rebuilds the device fields and replays the queue. A JsonStore holds extra
 * fields that persist and are merged into enriched events, and every access to it is synchronized
 * on the store itself.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    
    /**
     * Log tag used when the package info lookup fails.
     */
    private static final String tag = StringDecoder.decode("");
    /**
     * Device id that buildBaseParams adds to baseParams. It is set from the Android id in the
     * constructor, when privacy is not agreed, and on each setPaused(false).
     */
    private String uniqueId = null;
    /**
     * Events held while dispatch is deferred. addPending creates the list lazily and
     * setPaused(false) drains it.
     */
    private List<PendingEvent> pendingEvents;
    private final JsonStore jsonStore;
    /**
     * Source of the stored date string that isSameDay compares against.
     */
    private final DateStore helper;
    /**
     * Read-only device and app fields copied into each enriched event. Each setPaused(false)
     * rebuilds them, and the constructor builds them only when privacy is not reported as agreed.
     */
    private Map<String, Object> baseParams;
    /**
     * Created on the first isSameDay call and reused after that.
     */
    private SimpleDateFormat dateFormat;
    
    /**
     * One deferred dispatch, with its fields filled in the order addPending receives its
     * arguments.
     */
    public class PendingEvent {
        public String eventName;
        public String category;
        public JSONObject data;
        
        public PendingEvent(String name, String cat, JSONObject jsonData) {
            this.eventName = name;
            this.category = cat;
            this.data = jsonData;
        }
    }
    
    public interface ReportKeys {
        String keyName = StringDecoder.decode("");
        String keyTimestamp = StringDecoder.decode("");
        String keyPayload = StringDecoder.decode("");
    }
    
    /**
     * Lazy-holder singleton. INSTANCE is created when this class is first initialized, and the JVM
     * does that once and thread-safely.
     */
    public static class InstanceHolder {
        private static final ReportManager INSTANCE = new ReportManager();
        
        private InstanceHolder() {
        }
        
        public static ReportManager getInstance() {
            return INSTANCE;
        }
    }
    
    /**
     * Builds the device fields up front only when privacy is not reported as agreed. Otherwise
     * they wait for setPaused(false). uniqueId is assigned first because buildBaseParams reads it.
     */
    private ReportManager() {
        if (!PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            uniqueId = DeviceInfoUtils.getAndroidId(AppContext.getAppContext());
            baseParams = buildBaseParams();
        }
        jsonStore = new JsonStore();
        helper = new DateStore();
    }
    
    public static ReportManager getInstance() {
        return InstanceHolder.getInstance();
    }
    
    /**
     * Returns true when no date is stored. Otherwise it formats the timestamp with a decoded
     * pattern and compares the result with the stored date string.
     */
    private boolean isSameDay(long timestamp) {
        String dateKey = helper.getDate();
        if (TextUtils.isEmpty(dateKey)) {
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(
                    StringDecoder.decode(""), Locale.getDefault());
        }
        return dateKey.equals(dateFormat.format(timestamp));
    }
    
    /**
     * Shortcut for dispatches that need no response listeners.
     */
    private void recordEvent(String category, String eventName, JSONObject eventData) {
        dispatchEvent(category, eventName, eventData, null, null);
    }
    
    // Queues an event until setPaused(false) replays the queue.
    private void addPending(String name, String category, JSONObject data) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        // Adds under the list's lock, the same lock the replay loop in setPaused holds.
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(name, category, data));
        }
    }
    
    /**
     * Gathers SDK, OS, device model, app version, screen size and id fields into a read-only map.
     * Each lookup fails on its own: SDK fields are dropped on error, a package lookup error is
     * logged, and the screen fields fall back to display metrics.
     */
    private Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        
        try {
            AdConfig config = ServiceLocator.get(AdConfig.class);
            params.put(StringDecoder.decode(""), config.getSDKVersionName());
            params.put(StringDecoder.decode(""), config.getSDKVersionCode());
            params.put(StringDecoder.decode(""), config.getSDKVersionCode());
        } catch (Exception e) {
            // ignore
        }
        
        String sysRelease = Build.VERSION.RELEASE;
        // A null OS release is replaced with a decoded default value.
        params.put(StringDecoder.decode(""),
                sysRelease == null ? StringDecoder.decode("") : sysRelease);
        params.put(StringDecoder.decode(""), DeviceReporter.getDeviceInfo());
        
        String model = Build.MODEL;
        // An empty or null model gets a decoded default. Otherwise leading and trailing spaces are
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
        }
        
        try {
            PackageInfo info = AppContext.getAppContext()
                    .getPackageManager()
                    .getPackageInfo(AppContext.getAppContext().getPackageName(), 0);
            params.put(StringDecoder.decode(""), info.versionName);
        } catch (Exception e) {
            Logger3.error(tag, StringDecoder.decode(""));
            Logger3.logException(tag, e);
        }
        
        // Starting values, kept as the fallback if the window lookup below throws.
        DisplayMetrics metrics = AppContext.getAppContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        
        try {
            WindowManager wm = (WindowManager) AppContext.getAppContext()
                    .getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and later the real display size replaces the metrics values.
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                width = realSize.x;
                height = realSize.y;
            }
            // DeviceReporter chooses the value of each of these two fields from the rotation,
            // width and height.
            params.put(StringDecoder.decode(""),
                    DeviceReporter.selectIfOther(rotation, width, height));
            params.put(StringDecoder.decode(""),
                    DeviceReporter.selectIfZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // On failure the metrics width and height are stored as they are, without regard to
            // rotation.
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
        }
        
        // The id field is left out when no id is known.
        if (!TextUtils.isEmpty(uniqueId)) {
            params.put(StringDecoder.decode(""), uniqueId);
        }
        
        // Read-only, so the shared map cannot change between dispatches.
        return Collections.unmodifiableMap(params);
    }
    
    /**
     * Routes one event by category. One category gets full enrichment and is uploaded. Two others
     * are sent as plain copies with the given listeners, and any other category is dropped. A
     * JSONException from building the payload is printed, not thrown.
     */
    private void dispatchEvent(String category, String eventName,
                               JSONObject eventData,
                               Response.Listener<JSONObject> successCallback,
                               Response.ErrorListener errorCallback) {
        // While privacy is reported as agreed, the event is queued instead of sent, and its
        // listeners are not kept.
        if (PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            addPending(category, eventName, eventData);
            return;
        }
        
        try {
            if (StringDecoder.decode("").equals(category)) {
                // Base fields go in first, then stored fields, then event data, each copied in by
                // DeviceReporter.putAll.
                JSONObject mergedData = new JSONObject(baseParams);
                // The store is read under its lock, like every other store access.
                synchronized (jsonStore) {
                    DeviceReporter.putAll(jsonStore.load(), mergedData);
                }
                DeviceReporter.putAll(eventData, mergedData);
                // Records the network type from getNetworkType, plus a flag telling whether it
                // equals a decoded value.
                String currentDate = DeviceInfoUtils.getNetworkType(AppContext.getAppContext());
                mergedData.put(StringDecoder.decode(""),
                        currentDate.equals(StringDecoder.decode("")));
                mergedData.put(StringDecoder.decode(""), currentDate);
                // Flag telling whether today's formatted date matches the date held by DateStore.
                mergedData.put(StringDecoder.decode(""),
                        isSameDay(System.currentTimeMillis()));
                // When the merged data holds a decoded key, this field is written again from
                // baseParams, so the uploaded value for it comes from the base fields.
                if (mergedData.has(StringDecoder.decode("")) &&
                        baseParams.containsKey(StringDecoder.decode(""))) {
                    mergedData.put(StringDecoder.decode(""),
                            baseParams.get(StringDecoder.decode("")));
                }
                // Debug builds log the payload wrapped under the event name, pretty-printed.
                if (AppContext.isDebug()) {
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(eventName, mergedData);
                    Logger3.debug(StringDecoder.decode(""),
                            JsonUtils.formatJson(wrapper.toString()));
                }
                EventUploader.getInstance().upload(eventName, mergedData);
            } else {
                // The other categories send a plain copy of the event data, with no base or stored
                // fields.
                JSONObject flat = new JSONObject();
                DeviceReporter.putAll(eventData, flat);
                // A category that matches neither branch is ignored and nothing is sent.
                if (StringDecoder.decode("").equals(category)) {
                    EventUploader.getInstance().sendRequest(flat, successCallback, errorCallback);
                } else if (StringDecoder.decode("").equals(category)) {
                    EventUploader.getInstance().sendQuery(flat, successCallback, errorCallback);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reports a named event under a decoded category with no listeners.
     */
    public void reportEvent(String eventName, JSONObject eventData) {
        recordEvent(StringDecoder.decode(""), eventName, eventData);
    }
    
    /**
     * Pausing does nothing here. Resuming rebuilds uniqueId and then baseParams before the replay,
     * so queued events get the current device fields. The replay runs under the list lock, and the
     * list is cleared afterwards.
     */
    public void setPaused(boolean paused) {
        if (!paused) {
            uniqueId = DeviceInfoUtils.getAndroidId(AppContext.getAppContext());
            baseParams = buildBaseParams();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (PendingEvent pending : pendingEvents) {
                        // The argument order undoes the swap made on queuing. dispatchEvent("c",
                        // "e") calls addPending("c", "e"), which stores eventName "c" and category
                        // "e". This call passes ("c", "e") back as category "c" and name "e".
                        recordEvent(pending.eventName, pending.category, pending.data);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }
    
    /**
     * Returns whatever the store loads, read under the store lock.
     */
    public JSONObject getJsonData() {
        synchronized (jsonStore) {
            return jsonStore.load();
        }
    }
    
    /**
     * Sends event data under a decoded category, with the caller's listeners and no event name.
     */
    public void reportWithCallback(JSONObject eventData,
                                   Response.Listener<JSONObject> successCallback,
                                   Response.ErrorListener errorCallback) {
        dispatchEvent(StringDecoder.decode(""), null, eventData,
                successCallback, errorCallback);
    }
    
    /**
     * Reports an event that has a name only, with an empty data object.
     */
    public void reportAction(String actionName) {
        recordEvent(StringDecoder.decode(""), actionName, new JSONObject());
    }
    
    /**
     * Reports raw JSON with no event name.
     */
    public void reportJson(JSONObject jsonObject) {
        recordEvent(StringDecoder.decode(""), null, jsonObject);
    }
    
    /**
     * Merges fields into the persistent store and ignores a null argument. Load, merge and save
     * happen under one lock, so concurrent updates are not lost.
     */
    public void mergeIntoStore(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        synchronized (jsonStore) {
            JSONObject existing = jsonStore.load();
            DeviceReporter.mergeAll(jsonObject, existing);
            jsonStore.save(existing);
        }
    }
    
    /**
     * Drops one field from the persistent store, using the same locked load, modify and save.
     */
    public void removeKey(String key) {
        synchronized (jsonStore) {
            JSONObject existing = jsonStore.load();
            existing.remove(key);
            jsonStore.save(existing);
        }
    }
    
    /** Posts a record body straight to its report url (EventReporter's ad records). */
    public void sendReport(Context context, String url, JSONObject body) {
        // Passes null listeners, so the caller learns neither success nor failure.
        EventUploader.getInstance().post(url, body, null, null);
    }

    /**
     * Resets the store to an empty JSON object.
     */
    public void clearStore() {
        synchronized (jsonStore) {
            jsonStore.save(new JSONObject());
        }
    }
}
