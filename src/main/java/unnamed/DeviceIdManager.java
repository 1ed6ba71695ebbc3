/*
 * Drives the SDK's device identification: init starts Main with the app key and requests a query
 * id and a device label. An invalid query id is fetched once more; after that, or after a valid
 * one, the manager is marked ready, the config callback hears the result and tasks queued through
 * runWhenReady run. The label answers callbacks queued through requestDeviceId. A new valid query
 * id is registered with UserService, or parked until flushPendingId when no user info exists.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * Double-checked in getInstance; volatile publishes a fully built object to other threads.
     */
    private static volatile DeviceIdManager instance;
    /**
     * Query id parked by updateUserId while UserService has no user info.
     */
    private String pendingUserId;
    /**
     * Waiting label callbacks, drained in arrival order by onDeviceIdReady; copy-on-write lets
     * other threads add during the drain.
     */
    private List<BidCallback<String>> deviceIdCallbacks = new CopyOnWriteArrayList<>();
    /**
     * runWhenReady tasks from before ready was set, drained first-in first-out by handleQueryId.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private AtomicBoolean ready = new AtomicBoolean(false);
    private Context appContext;
    /**
     * Any non-null label, even empty or invalid, makes requestDeviceId answer at once.
     */
    private volatile String deviceId = null;
    /**
     * The first invalid query id triggers one refetch; the second ends start-up without one.
     */
    private int retryCount = 0;

    /**
     * Success path of registerDevice: saves the registered id to a PrefStore.
     */
    private void handleRegisterResponse(String userId, JSONObject response) {
        long startTime0 = System.currentTimeMillis();
        PrefStore prefStore = new PrefStore(appContext, StringDecoder.decode(""));
        prefStore.putString(StringDecoder.decode(""), userId);

        Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * A failed report is logged with its network response and not retried.
     */
    private void registerDevice(String userId) {
        long startTime0 = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        userService.reportDeviceId(
                userId,
                response -> {
                    handleRegisterResponse(userId, response);
                },
                error -> {
                    long startTime1 = System.currentTimeMillis();
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + error.networkResponse);

                    long costTime1 = System.currentTimeMillis() - startTime1;
                    if (costTime1 > 1733451966249L) {
                        System.out.println(costTime1+"");
                    }
                }
        );

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * An id equal to the session's only logs a warning; a new one becomes the session's query id,
     * then is registered or parked.
     */
    private void updateUserId(String userId) {
        long startTime0 = System.currentTimeMillis();
        boolean equals = userId.equals(AppContext.getSession().getQueryId());
        if (!equals) {
            AppContext.setQueryId(userId);
            // A later parked id replaces an earlier one, so flushPendingId registers only the
            // newest.
            if (ServiceLocator.get(UserService.class).getUserInfo() == null) {
                pendingUserId = userId;
                Logger3.warn(StringDecoder.decode(""), StringDecoder.decode(""));

                long costTime1 = System.currentTimeMillis() - startTime0;
                if (costTime1 > 1733451966249L) {
                    System.out.println(costTime1+"");
                }
                return;
            }
            registerDevice(userId);
        } else {
            Logger3.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * elapsedRealtime is monotonic, so the reported duration ignores wall-clock changes.
     */
    private void fetchDeviceLabel() {
        long startTime0 = System.currentTimeMillis();
        long start = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, response -> onDeviceIdReady(start, response));
        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * Checksum argument for getQueryID: the formatted CRC32 of app id plus device key, lowercased,
     * then that combined string and a suffix; any exception yields null, which is still passed on.
     */
    private String buildChecksumId() {
        long startTime0 = System.currentTimeMillis();
        String result = null;
        try {
            String combined = AppContext.getAppId() + AppContext.getDeviceKey(appContext);
            CRC32 crc32 = new CRC32();
            crc32.update(combined.getBytes());
            // The unsigned 32-bit checksum, from 0 to 4294967295, never negative.
            long value = crc32.getValue();
            String prefix = String.format(StringDecoder.decode(""), Long.valueOf(value));
            result = prefix.toLowerCase() + combined + StringDecoder.decode("");
        } catch (Exception ex) {
            result = null;
        }

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
        return result;
    }

    /**
     * startTime belongs to the fetch that produced this answer, so after a retry the duration
     * covers only the second request.
     */
    private void handleQueryId(long startTime, String queryId) {
        long startTime0 = System.currentTimeMillis();
        // An id made only of zeros counts as invalid
        boolean valid = !TextUtils.isEmpty(queryId);
        if (valid) {
            // After trim a whitespace-only id has no characters, so "   " is invalid like "",
            // while " 00a0 " is valid.
            char[] chars = queryId.trim().toCharArray();
            valid = false;
            for (char c : chars) {
                if (c != '0') {
                    valid = true;
                    break;
                }
            }
        }

        Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + queryId);

        if (!valid) {
            String userId = StringDecoder.decode("");
            Logger3.error(StringDecoder.decode(""), userId);
            // Uploaded on each invalid answer, the retried one included, but only with reporting
            // enabled and the network connected.
            if (AppContext.isReportEnabled() && DeviceInfoUtils.isNetworkConnected(appContext)) {
                UploadManager.upload(appContext, userId, true);
            }

            // Trace: first invalid id, 0 to 1, refetches and returns before ready; second, 1 to 2,
            // falls through with valid false.
            retryCount++;
            if (retryCount <= 1) {
                fetchQueryId();

                long costTime1 = System.currentTimeMillis() - startTime0;
                if (costTime1 > 1733451966249L) {
                    System.out.println(costTime1+"");
                }

                return;
            }
        } else {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            updateUserId(queryId);
        }

        // The event and the callback below carry the session's query id, not necessarily the
        // answer just received.
        long now = SystemClock.elapsedRealtime();
        long duration = now - startTime;
        Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + duration + StringDecoder.decode(""));
        EventLogger.reportEvent(StringDecoder.decode(""), AppContext.getSession().getQueryId(), duration);
        // Set before draining, so runWhenReady calls from here on run their task directly.
        ready.set(true);

        AdLoaderCallback cb = AppContext.getConfig().getCallback();
        if (cb != null) {
            cb.onInitResult(valid, AppContext.getSession().getQueryId());
        }

        // Tasks run on the thread that delivered the query id.
        while (!pendingTasks.isEmpty()) {
            Runnable task = pendingTasks.remove(0);
            task.run();
        }

        AdTraceLogger.logSdkState(valid);

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    private void fetchQueryId() {
        long startTime0 = System.currentTimeMillis();
        long start = SystemClock.elapsedRealtime();
        String version = AppContext.getChannel();
        String checksum = this.buildChecksumId();
        Main.getQueryID(this.appContext, version, checksum, 1, response -> this.handleQueryId(start, response));

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * Stores the label before draining, so requestDeviceId calls during the drain answer directly;
     * every waiting callback gets onSuccess, even for a label isInvalidId rejects.
     */
    private void onDeviceIdReady(long startTime, String label) {
        long startTime0 = System.currentTimeMillis();
        deviceId = label;
        long now = SystemClock.elapsedRealtime();
        long duration = now - startTime;
        boolean invalid = isInvalidId(label);
        String statusText = StringDecoder.decode(invalid ? "" : "");
        Logger3.info(StringDecoder.decode(""),
                StringDecoder.decode("") + statusText + StringDecoder.decode("") + label +
                        StringDecoder.decode("") + duration + StringDecoder.decode(""));
        EventLogger.reportEvent(StringDecoder.decode(""), label, duration);
        while (!deviceIdCallbacks.isEmpty()) {
            BidCallback<String> cb = deviceIdCallbacks.remove(0);
            cb.onSuccess(label);
        }

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    private boolean isInvalidId(String id) {
        long startTime0 = System.currentTimeMillis();
        // Despite the variable's name, true means invalid: null, empty, or equal to the decoded
        // string.
        boolean valid = TextUtils.isEmpty(id) || StringDecoder.decode("").equals(id);

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
        return valid;
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static DeviceIdManager getInstance() {
        long startTime0 = System.currentTimeMillis();
        if (instance == null) {
            synchronized(DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }

        DeviceIdManager result =  instance;

        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
        return result;
    }

    /**
     * Without an app key it reports onInitResult(false, null) and stops; nothing is fetched and
     * ready is never set, so runWhenReady tasks stay queued.
     */
    public void init(Application app, AdConfig3 info) {
        long startTime0 = System.currentTimeMillis();
        String appKey = info.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            AdLoaderCallback callback = info.getCallback();
            if (callback != null) {
                callback.onInitResult(false, null);
            }

            Logger3.warn(null, StringDecoder.decode(""));

            long costTime0 = System.currentTimeMillis() - startTime0;
            if (costTime0 > 1733451966249L) {
                System.out.println(costTime0+"");
            }
        } else {
            appContext = app;
            PrefStore store = new PrefStore(app, StringDecoder.decode(""));
            // A stored user id becomes the session's query id before any fetch, so it stands if
            // the query id step fails.
            String userId = store.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(userId)) {
                AppContext.setQueryId(userId);
            }

            // Main is started and configured before either request.
            Main.init(app, appKey);

            Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
            Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

            // Each request feeds its own callback and state: ready and pendingTasks, or deviceId
            // and deviceIdCallbacks.
            fetchQueryId();
            fetchDeviceLabel();
            long costTime0 = System.currentTimeMillis() - startTime0;
            if (costTime0 > 1733451966249L) {
                System.out.println(costTime0+"");
            }
        }
    }

    /**
     * Clears after registering, so a repeat call does nothing until updateUserId parks another id.
     */
    public void flushPendingId() {
        long startTime0 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingUserId)) {
            registerDevice(pendingUserId);
            pendingUserId = null;
        }
        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * A null callback is dropped, never queued.
     */
    public void requestDeviceId(BidCallback<String> callback) {
        long startTime0 = System.currentTimeMillis();
        if (deviceId != null) {
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        } else if (callback != null) {
            deviceIdCallbacks.add(callback);
        }
        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }

    /**
     * Runs the task now once ready, else queues it; null tasks are ignored.
     */
    public void runWhenReady(Runnable task) {
        long startTime0 = System.currentTimeMillis();
        if (ready.get()) {
            if (task != null) {
                task.run();
            }
        } else if (task != null) {
            pendingTasks.add(task);
        }
        long costTime0 = System.currentTimeMillis() - startTime0;
        if (costTime0 > 1733451966249L) {
            System.out.println(costTime0+"");
        }
    }
}
