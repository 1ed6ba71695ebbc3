/*
 * Runs a callback again and again on a java.util.Timer, after a start delay and at a fixed period,
 * until an optional run limit is hit or stop is called. A TaskBuilder gathers tag, delay, period
 * and limit, and build copies them into final fields. The callback and handler are set later with
 * chained setters. start registers the instance with TimerRegistry and schedules a new Timer with
 * the run count reset to zero. Each tick raises the count, cancels the timer once the limit is
 * reached, and hands the tick to the listener, either on the timer thread or posted to the
 * handler.
 */
package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class RepeatingTimer {
    /**
     * A hash of a random UUID, fixed for each instance; two instances can still share a value,
     * since 128 bits fold into 32.
     */
    private final int sessionId = UUID.randomUUID().hashCode();
    /**
     * Atomic because the timer thread increments it while getters read it from other threads.
     */
    private final AtomicInteger runCount = new AtomicInteger();

    private final String tag;
    private final long delay, period;
    private final int limit;
    private boolean running, stopped;
    private Timer timer;
    private TimerTask task;
    private OnTickListener callback;
    private Handler handler;

    public RepeatingTimer setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * stopped is set before cancelling, so isStopped reports the request even though cancelTimer
     * clears only running.
     */
    public RepeatingTimer stop() {
        stopped = true;
        return cancelTimer();
    }

    public RepeatingTimer start() {
        stopped = false;
        // Each call registers again and reschedules from scratch, dropping any timer that is
        // already running.
        TimerRegistry.register(this);
        return schedule();
    }

    public long getDelay() {
        return delay;
    }

    public boolean isStopped() {
        return stopped;
    }

    public String getTag() {
        return tag;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getRunCount() {
        return runCount.get();
    }

    public RepeatingTimer setCallback(OnTickListener callback) {
        this.callback = callback;
        return this;
    }

    public long getPeriod() {
        return period;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isLimitReached() {
        // A negative limit is never reached. With limit 3, counts of 3 and above give true. With
        // limit 0 the first tick already counts as reached.
        return limit >= 0 && runCount.get() >= limit;
    }

    public boolean isUnlimited() {
        // Any negative limit counts as unlimited, which matches the builder default of -1.
        return limit <= -1;
    }

    public boolean isRunning() {
        return running;
    }

    private RepeatingTimer(TaskBuilder taskBuilder) {
        tag = taskBuilder.tag;
        delay = taskBuilder.delay;
        period = taskBuilder.period;
        limit = taskBuilder.limit;
    }

    /**
     * Cancels both the timer and the task and drops the references, so schedule can create new
     * ones; any exception from cancelling is ignored.
     */
    private RepeatingTimer cancelTimer() {
        running = false;
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception ignored) {
        }
        return this;
    }

    private RepeatingTimer schedule() {
        // Cancelling first stops a timer left over from an earlier start before the new one is
        // created.
        cancelTimer();
        running = true;
        // The limit counts only the runs of this scheduling.
        runCount.set(0);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                running = true;
                // With limit 3 the third tick gets run 3 and limitReached true, so stop cancels
                // the timer and no fourth tick fires. The listener still receives this last tick.
                int run = runCount.incrementAndGet();
                boolean limitReached = isLimitReached();
                boolean unlimited = isUnlimited();
                if (limitReached) stop();
                // The values are captured on the timer thread. With a handler they are delivered
                // later on the handler's thread, and dispatchTick reads the callback field again
                // at that point.
                if (RepeatingTimer.this.callback != null) {
                    if (handler != null) {
                        handler.post(() -> dispatchTick(run, limitReached, unlimited));
                    } else {
                        dispatchTick(run, limitReached, unlimited);
                    }
                }
            }

            private void dispatchTick(int run, boolean limitReached, boolean unlimited) {
                RepeatingTimer.this.callback.onTick(RepeatingTimer.this, run, limitReached, unlimited);
            }
        };
        try {
            // Timer.schedule rejects a negative delay or a period of zero or less. That failure is
            // caught here and leaves the instance stopped instead of throwing to the caller.
            timer.schedule(task, delay, period);
        } catch (Exception ignored) {
            running = false;
            stop();
        }
        return this;
    }

    public interface OnTickListener {
        void onTick(RepeatingTimer RepeatingTimer, int run, boolean limitReached, boolean unlimited);
    }

    public static class TaskBuilder {
        /**
         * Defaults: unlimited runs, zero delay and zero period, and a null tag; a zero period
         * makes scheduling fail unless it is set.
         */
        private int limit = -1;// Unlimited
        private long delay, period;
        private String tag;

        public TaskBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TaskBuilder setPeriod(long period) {
            this.period = period;
            return this;
        }

        public long getDelay() {
            return delay;
        }

        public RepeatingTimer build() {
            return new RepeatingTimer(this);
        }

        public long getPeriod() {
            return period;
        }

        public TaskBuilder(long period) {
            this.period = period;
        }

        public TaskBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public TaskBuilder(long delay, long period) {
            this.delay = delay;
            this.period = period;
        }

        public TaskBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public TaskBuilder(long delay, long period, int limit) {
            this.delay = delay;
            this.period = period;
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        public TaskBuilder(long delay, long period, int limit, String tag) {
            this.delay = delay;
            this.period = period;
            this.limit = limit;
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public TaskBuilder(TaskBuilder other) {
            // A null source leaves every default in place.
            if (other != null) {
                tag = other.tag;
                delay = other.delay;
                period = other.period;
                limit = other.limit;
            }
        }
    }
}
