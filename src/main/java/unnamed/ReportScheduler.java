/*
 * Runs a periodic report that starts 5 minutes after start and then repeats every 25 minutes. When
 * both the target SDK and the device are Android 12 (API S) or higher, start uses a
 * java.util.Timer; otherwise it uses an AlarmScheduler with request id 4. Either way it first
 * cancels the earlier schedule of that kind, so calling start again replaces the schedule and does
 * not stack a second one. Each tick calls report, which flushes EventWriter, sends an empty JSON
 * record through StatReporter and logs. The timer and scheduler are static and shared across the
 * whole process.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportScheduler {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Null until the first start on the Android 12 path, and replaced on each start there.
     */
    private static Timer timer;
    /**
     * Created lazily once, then reused for cancel and reschedule.
     */
    private static AlarmScheduler scheduler;

    /**
     * 5 * 60 * 1000 = 300,000 ms before the first report.
     */
    private static final int INITIAL_DELAY_MS = 5 * 60 * 1000;
    /**
     * 25 * 60 * 1000 = 1,500,000 ms between reports, well within int range.
     */
    private static final int PERIOD_MS = 25 * 60 * 1000;

    /**
     * Writes to Logcat only in debug mode and to Logger3 only when a config exists and is enabled,
     * so a message can go to both, to one or to neither.
     */
    private static void log(String str) {
        long startTime = System.currentTimeMillis();
        try {
            if (SdkFacade.isDebugMode()) {
                Log.i(StringDecoder.decode(""), str);
            }
            if (SdkFacade.getConfig() != null && SdkFacade.getConfig().isEnabled()) {
                Logger3.getLogger(TAG).print(str);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966162L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public static void start() {
        long startTime = System.currentTimeMillis();
        log(getCurrentTimestamp() + StringDecoder.decode(""));

        // This path needs a non-null app context because it reads getApplicationInfo at once,
        // unlike report, which checks for null.
        Context context = SdkFacade.getAppContext();

        // Android 12+ targets use an in-process Timer instead of the alarm scheduler
        boolean isAndroid12OrAbove = false;
        // Both checks must pass: an app that targets API 31 but runs on an Android 11 device still
        // takes the alarm path.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isAndroid12OrAbove = true;
            }
        }

        if (!isAndroid12OrAbove) {
            if (scheduler != null) {
                // Cancels request 4 before it is scheduled again, so a second start call replaces
                // the alarm instead of adding another.
                scheduler.cancel(4);
            } else {
                scheduler = new AlarmScheduler(SdkFacade.getAppContext(), StringDecoder.decode(""));
            }
            scheduler.scheduleRepeating(4, INITIAL_DELAY_MS, PERIOD_MS, true, new AlarmScheduler.AlarmListener() {
                @Override
                public void onAlarm(int requestId) {
                    long startTime = System.currentTimeMillis();
                    try {
                        ReportScheduler.report();
                    } finally {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451966162L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }
            });
        } else {
            if (timer != null) {
                // A cancelled Timer cannot take new tasks, so a fresh Timer is built after each
                // cancel.
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The three-argument schedule is fixed-delay, so each run is timed from when the one
            // before it actually ran, and report runs on the Timer's background thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    try {
                        ReportScheduler.report();
                    } finally {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451966161L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }
            }, INITIAL_DELAY_MS, PERIOD_MS);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966162L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Without a context it skips the flush and the record but still logs.
     */
    public static void report() {
        long startTime = System.currentTimeMillis();
        Application context = SdkFacade.getAppContext();
        if (context != null) {
            EventWriter.getInstance(context).flush();
            JSONObject json = new JSONObject();
            StatReporter.sendRecordStatic(StringDecoder.decode(""), json);
            uploadContext(context);
        }
        log(getCurrentTimestamp() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966162L) {
            System.out.println(elapsed + "");
        }
    }

    private static void uploadContext(Context context) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966162L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getCurrentTimestamp() {
        long startTime = System.currentTimeMillis();
        try {
            Date currentDate = new Date();
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between the Timer thread and other callers, which matters because SimpleDateFormat
            // is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            return sdf.format(currentDate);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966162L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
