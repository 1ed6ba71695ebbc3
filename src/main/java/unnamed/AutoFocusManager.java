/*
 * Keeps a camera refocusing on a timer. Each finished autofocus, and each failed attempt to start
 * one, posts the next focus() on the main looper after interval ms. The enabled, stopped and
 * focusing flags gate focus(), and the focusing flag stops it from starting a second autoFocus
 * while one still awaits its callback. setAutoFocus turns the loop on or off, and stop() ends it.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/** Asks the camera to focus again every interval (ms) while the preview runs; stop() cancels. */
public final class AutoFocusManager implements Camera.AutoFocusCallback {
    private final Camera camera;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable focusTask = this::focus;
    private boolean enabled = true;
    /**
     * stop() sets this flag and nothing clears it, so a stopped manager cannot be restarted.
     */
    private boolean stopped;
    private boolean focusing;

    public AutoFocusManager(Camera camera, long interval) {
        this.camera = camera;
        this.interval = interval;
        // The constructor starts the first focus straight away.
        focus();
    }

    private synchronized void focus() {
        if (stopped || !enabled || focusing) {
            return;
        }
        try {
            camera.autoFocus(this);
            // This is set only after autoFocus returns, so a thrown exception leaves it false and
            // a later retry can start.
            focusing = true;
        } catch (RuntimeException e) {
            // A failing autoFocus is retried after interval instead of ending the loop.
            schedule();
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        focusing = false;
        schedule();
    }

    private void schedule() {
        if (!stopped && enabled) {
            // The same Runnable is posted each time, so removeCallbacks in cancel() drops any
            // pending post.
            handler.postDelayed(focusTask, interval);
        }
    }

    public synchronized void setAutoFocus(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            focus();
        } else {
            cancel();
        }
    }

    public synchronized void stop() {
        stopped = true;
        cancel();
    }

    private void cancel() {
        handler.removeCallbacks(focusTask);
        if (focusing) {
            focusing = false;
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
