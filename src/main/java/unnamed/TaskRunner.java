/*
 * Runs Runnables on the main thread through one Handler, or on background threads through three
 * executors: a cached POOL, a single-thread SERIAL that keeps order, and a SCHEDULER that only
 * waits out delays. The boolean overloads of post and execute run the task inline when the caller
 * is already on the target side, and queue it otherwise; the one-argument forms pass true.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程工具：post* 在主线程执行，execute/runAsync/runInBackground/submit 在后台线程池执行，
 * schedule 在后台延时执行，runSerial 在单一后台线程按顺序执行。
 * 带 boolean 的重载：为 true 且当前已在目标线程时直接执行，否则入队。
 */
public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread whenever none is idle, so POOL tasks run concurrently with
     * no ordering between them.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private TaskRunner() {
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable task) {
        post(task, true);
    }

    public static void post(Runnable task, boolean runNowIfMain) {
        if (runNowIfMain && isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void execute(Runnable task) {
        execute(task, true);
    }

    public static void execute(Runnable task, boolean runNowIfBackground) {
        if (runNowIfBackground && !isMainThread()) {
            task.run();
        } else {
            POOL.execute(task);
        }
    }

    public static void runAsync(Runnable task) {
        POOL.execute(task);
    }

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }

    public static void submit(Runnable task, boolean runNowIfBackground) {
        // Gives no Future, and with true off the main thread it runs the task in the caller.
        execute(task, runNowIfBackground);
    }

    public static void schedule(Runnable task, long delayMillis) {
        // The scheduler thread only hands the task to POOL when the delay ends, so a slow task
        // does not hold back other scheduled ones.
        SCHEDULER.schedule(() -> POOL.execute(task), delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runSerial(Runnable task) {
        SERIAL.execute(task);
    }
}
