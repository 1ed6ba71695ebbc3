/*
 * Wraps a callback so that only the first reported result reaches it, even when several threads
 * report at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只交付一次的结果：第一次 onResult 交给回调，之后的忽略
 */
public class ResultHolder<T> {
    private final ResultCallback<T> callback;
    private final AtomicBoolean delivered = new AtomicBoolean(false);

    public ResultHolder(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public boolean onResult(T value) {
        // compareAndSet lets exactly one caller flip the flag. Every later call, null values
        // included, returns false without calling back.
        if (!delivered.compareAndSet(false, true)) {
            return false;
        }
        callback.call(value);
        return true;
    }
}
