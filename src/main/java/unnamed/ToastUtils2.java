/*
 * Shows short toasts on the UI thread from any thread, dropping an identical message repeated
 * within one second. The static last message and last toast time are shared by isRapidRepeat and
 * rememberMessage.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.luck.picture.lib.thread.PictureThreadUtils;

public class ToastUtils2 {
    public static void showToast(final Context context, String message) {
        // isRapidRepeat runs first and updates the timestamp itself. For example, "A" at time t is
        // shown, "A" at t+500 ms is dropped, and "A" at t+1200 ms is shown and restarts the
        // window.
        if (isRapidRepeat() && TextUtils.equals(message, lastMessage)) {
            return;
        }

        Context context2 = ContextHolder.getInstance().getContext();
        if (context2 == null) {
            context2 = context.getApplicationContext();
        }
        final String message2 = message;
        final Context resolvedContext = context2;
        if (PictureThreadUtils.isInUiThread()) {
            Toast.makeText(resolvedContext, message2, Toast.LENGTH_SHORT).show();
            rememberMessage(message2);
            return;
        }
        // Off the UI thread the toast is posted, and the context is resolved again when the
        // runnable runs.
        PictureThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContextHolder instance = ContextHolder.getInstance();
                Context fresh = instance.getContext();
                if (fresh == null) {
                    fresh = context.getApplicationContext();
                }
                Toast.makeText(fresh, message2, Toast.LENGTH_SHORT).show();
                ToastUtils2.rememberMessage(message2);
            }
        });
    }

    public static String rememberMessage(String message) {
        lastMessage = message;
        return message;
    }

    public static boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        // The timestamp moves only outside the window, so a different message shown inside the
        // window does not restart it.
        if (currentTime - lastToastTime < DEBOUNCE_MS) {
            return true;
        }
        lastToastTime = currentTime;
        return false;
    }

    private static String lastMessage;
    private static final long DEBOUNCE_MS = 1000L;
    private static long lastToastTime;
}
