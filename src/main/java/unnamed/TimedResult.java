/*
 * Gives a ResultHolder either a result or, after timeoutSeconds on the main thread, the default
 * value.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 限时结果：超时（秒）前没有结果时交付默认值并执行超时动作
 */
public class TimedResult<T> {
    private final ResultHolder<T> holder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutAction;

    public TimedResult(ResultHolder<T> holder, int timeoutSeconds, T timeoutValue) {
        this.holder = holder;
        handler.postDelayed(() -> {
            // timeoutAction is read when the timer fires, so setting it after construction still
            // counts; it runs only if holder.onResult returns true.
            if (holder.onResult(timeoutValue) && timeoutAction != null) {
                timeoutAction.run();
            }
        }, timeoutSeconds * 1000L);
    }

    public void setTimeoutAction(Runnable timeoutAction) {
        this.timeoutAction = timeoutAction;
    }

    public void onResult(T value) {
        handler.removeCallbacksAndMessages(null);
        holder.onResult(value);
    }
}
