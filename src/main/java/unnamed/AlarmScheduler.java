/*
 * Wraps the platform AlarmManager so callers can schedule one-shot or repeating broadcasts keyed
 * by an integer request code and get a listener callback when each one fires. Each schedule call
 * builds a broadcast Intent for this instance's action that carries the request code, wraps it in
 * a PendingIntent, hands it to AlarmManager and records an AlarmEntry under that code. The inner
 * receiver, registered in the constructor, looks the code up again when the broadcast arrives,
 * drops one-shot entries, re-arms repeating ones and then calls the listener. cancel and cancelAll
 * remove entries and cancel their PendingIntents, so the map and the armed alarms stay in step.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

public class AlarmScheduler {
    /**
     * Value read back when a broadcast lacks the request-code extra; onReceive then finds no entry
     * unless a caller scheduled with this very code.
     */
    public static final int INVALID_ID = -1;
    /**
     * Extra key under which every scheduled Intent carries its request code, read back in
     * AlarmReceiver.onReceive.
     */
    private static final String EXTRA_REQUEST_CODE = StringDecoder.decode("");

    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Live alarms keyed by request code; an entry exists from a successful schedule call until it
     * is cancelled or a one-shot alarm fires. It is not synchronized, and the receiver is
     * registered without a Handler, so onReceive touches it on the main thread.
     */
    private SparseArray<AlarmEntry> entries = new SparseArray<>();
    private Context context;
    /**
     * Broadcast action shared by the receiver's filter and every Intent this scheduler builds;
     * schedulers with different actions never see each other's alarms.
     */
    private String action;


    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        this.receiver = new AlarmReceiver();
        this.action = action;
        // The receiver is registered before any alarm can be armed, so every broadcast for this
        // action finds a listener in this process.
        registerReceiver();
    }

    private void registerReceiver() {
        long startTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // API 33 and later require an explicit export flag; RECEIVER_NOT_EXPORTED keeps other apps
        // from sending this action to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older releases limit senders by requiring a permission named after the package
            // instead of an export flag.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966160L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Arms the first firing at now plus timeFromNowMillis. On M and later this is a single exact
     * alarm that AlarmReceiver re-arms every pollingMillis; older releases pass pollingMillis as
     * the window length or repeat interval. Scheduling a code that is already in use replaces its
     * entry.
     */
    public void scheduleRepeating(int requestCode, long timeFromNowMillis
            , long pollingMillis, boolean wakeup, AlarmListener listener) {
        long startTime = System.currentTimeMillis();
        // Rejecting a null listener here keeps onReceive from dereferencing one later.
        if (listener == null) {
            IllegalArgumentException e = new IllegalArgumentException
                    (StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1733451966161L) {
                System.out.println(elapsed + "");
            }
            throw e;
        }


        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
            // The request code is also the PendingIntent request code, so distinct codes give
            // distinct PendingIntents, while FLAG_UPDATE_CURRENT reuses the existing one for a
            // repeated code and replaces its extras.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, requestCode, intent
                            , PendingIntent.FLAG_UPDATE_CURRENT);

            long currentTime = System.currentTimeMillis();
            // Wall-clock time, matching the RTC alarm types; for example, timeFromNowMillis 60000
            // targets one minute after this call.
            long triggerAtMillis = currentTime + timeFromNowMillis;
            int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP
                        , triggerAtMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAtMillis, pollingMillis, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, pollingMillis, pendingIntent);
            }
            // Stored only after AlarmManager accepted the alarm; if anything above throws, the
            // exception is printed, nothing is stored and isScheduled stays false.
            entries.put(requestCode, new AlarmEntry(pendingIntent, listener, true, type, pollingMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports only this object's bookkeeping: true from scheduling until cancel or a one-shot
     * firing, whatever the system currently holds.
     */
    public boolean isScheduled(int requestCode) {
        long startTime = System.currentTimeMillis();
        boolean value = entries.get(requestCode) != null;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
        return value;
    }


    /**
     * Single firing using the RTC or RTC_WAKEUP type chosen by wakeup; the entry is stored as
     * non-repeating with zero type and interval, so the receiver deletes it when it fires.
     */
    public void scheduleOnce(int requestCode, long timeFromNowMillis
            , boolean wakeup, AlarmListener listener) {
        long startTime = System.currentTimeMillis();
        if (listener == null) {
            IllegalArgumentException e = new IllegalArgumentException
                    (StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1733451966161L) {
                System.out.println(elapsed + "");
            }
            throw e;
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, requestCode, intent
                            , PendingIntent.FLAG_UPDATE_CURRENT);

            long currentTime = System.currentTimeMillis();
            long triggerAtMillis = currentTime + timeFromNowMillis;
            int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // On KitKat and later set is inexact, so the system may deliver this alarm somewhat
            // after triggerAtMillis.
            alarmManager.set(type, triggerAtMillis, pendingIntent);
            entries.put(requestCode, new AlarmEntry(pendingIntent, listener, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Unknown codes are ignored; cancelling with the stored PendingIntent matches the one handed
     * to AlarmManager.
     */
    public void cancel(int requestCode) {
        long startTime = System.currentTimeMillis();
        AlarmEntry entry = entries.get(requestCode);
        if (entry != null) {
            alarmManager.cancel(entry.pendingIntent);
            entries.remove(requestCode);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
    }

    public void cancelAll() {
        long startTime = System.currentTimeMillis();
        // Every stored PendingIntent is cancelled before the map is cleared, so no armed alarm is
        // left without its entry.
        for (int i = 0; i < entries.size(); ++i) {
            AlarmEntry entry = entries.valueAt(i);
            alarmManager.cancel(entry.pendingIntent);
        }
        entries.clear();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only the outer scheduler can construct it; as an inner class it reaches that scheduler's
     * action, entries and AlarmManager through the static accessors.
     */
    public class AlarmReceiver extends BroadcastReceiver {
        private AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            long startTime = System.currentTimeMillis();
            String action = intent.getAction();
            if (AlarmScheduler.getAction(AlarmScheduler.this).equals(action)) {
                // An Intent without the extra yields INVALID_ID, which normally has no entry and
                // is ignored.
                int requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, INVALID_ID);

                AlarmEntry entry = (AlarmEntry) AlarmScheduler.getEntries(AlarmScheduler.this).get(requestCode);
                if (entry != null) {
                    // One-shot entries are removed before the listener runs, so isScheduled is
                    // already false inside onAlarm and the listener may schedule the same code
                    // again.
                    if (!entry.repeating) {
                        AlarmScheduler.getEntries(AlarmScheduler.this).remove(requestCode);
                    } else {
                        // re-arm the repeating alarm for the next interval
                        try {
                            // Re-arms from the current time, so delivery delays are not made up:
                            // with intervalMillis 30000, an alarm delivered 2 seconds late next
                            // fires 30 seconds after that late delivery. Below KitKat nothing is
                            // re-armed here, and errors are swallowed so the listener is still
                            // called.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                AlarmScheduler.getAlarmManager(AlarmScheduler.this).setExactAndAllowWhileIdle(
                                        AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.intervalMillis,
                                        entry.pendingIntent
                                );
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                AlarmScheduler.getAlarmManager(AlarmScheduler.this).setWindow(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.intervalMillis, entry.intervalMillis, entry.pendingIntent);
                            }
                        } catch (Throwable t) {
                        }
                    }

                    // Runs for both kinds of alarm; repeating entries stay in the map until
                    // cancelled.
                    entry.listener.onAlarm(requestCode);
                }
            }

            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1733451966160L) {
                System.out.println(elapsed + "");
            }
        }
    }


    /**
     * Per-code record used by the receiver; intervalMillis drives re-arming, and both type and
     * intervalMillis are zero for one-shot alarms.
     */
    public class AlarmEntry {
        public PendingIntent pendingIntent;
        public AlarmListener listener;
        public boolean repeating;
        public int type;
        public long intervalMillis;

        public AlarmEntry(PendingIntent pendingIntent, AlarmListener listener
                , boolean repeating, int type, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.repeating = repeating;
            this.type = type;
            this.intervalMillis = intervalMillis;
        }
    }

    public interface AlarmListener {
        void onAlarm(int requestCode);
    }

    /**
     * Static accessors through which AlarmReceiver reads the outer instance's fields.
     */
    public static AlarmManager getAlarmManager(AlarmScheduler alarmScheduler) {
        long startTime = System.currentTimeMillis();
        AlarmManager value = alarmScheduler.alarmManager;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getAction(AlarmScheduler alarmScheduler) {
        long startTime = System.currentTimeMillis();
        String value = alarmScheduler.action;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the live map rather than a copy, so the receiver's removals are what isScheduled and
     * cancel see; the raw type forces callers to cast.
     */
    public static SparseArray getEntries(AlarmScheduler alarmScheduler) {
        long startTime = System.currentTimeMillis();
        SparseArray value = alarmScheduler.entries;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451966161L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

}
