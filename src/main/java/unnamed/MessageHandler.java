/*
 * Declares a handler-style messaging interface that mirrors the shape of android.os.Handler: it
 * checks, obtains, sends and removes numbered messages, posts or removes Runnables, and exposes
 * its Looper. PooledMessage stands for a message that knows its target handler and can be handed
 * back through recycle.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

public interface MessageHandler {
    boolean hasMessages(int what);

    MessageHandler.PooledMessage obtainMessage(int what);

    MessageHandler.PooledMessage obtainMessageWithArgs(int what, int arg1, int arg2);

    MessageHandler.PooledMessage obtainMessageWithArgs(int what, int arg1, int arg2, @Nullable Object obj);

    MessageHandler.PooledMessage obtainMessageWithObject(int what, @Nullable Object obj);

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    boolean removeCallbacks(Runnable runnable);

    void removeCallbacksAndMessages(@Nullable Object token);

    void removeMessages(int what);

    boolean sendEmptyMessage(int what);

    boolean sendEmptyMessageAt(int what, long timeMillis);

    boolean sendEmptyMessageDelayed(int what, int delayMillis);

    boolean sendMessage(MessageHandler.PooledMessage message);

    Looper getLooper();

    public interface PooledMessage {
        public MessageHandler getTarget();

        public void recycle();
    }
}
