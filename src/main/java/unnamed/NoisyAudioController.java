/*
 * Tells a listener when the system sends the AUDIO_BECOMING_NOISY broadcast. setEnabled registers
 * or unregisters one receiver on the application context, and a flag makes repeated calls with the
 * same value do nothing. The receiver posts each broadcast to the given Handler, and the posted
 * run checks the flag again, so a broadcast queued just before disabling never reaches the
 * listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class NoisyAudioController {
    private final Context appContext;
    private final NoisyAudioReceiver noisyReceiver;
    private boolean registered;

    public NoisyAudioController(Context context, Handler handler, NoisyAudioController.NoisyListener listener) {
        // The application context keeps the registration from holding an Activity.
        this.appContext = context.getApplicationContext();
        this.noisyReceiver = new NoisyAudioController.NoisyAudioReceiver(handler, listener);
    }

    public static boolean isRegistered(NoisyAudioController receiver) {
        return receiver.registered;
    }

    public void setEnabled(boolean enabled) {
        if (enabled && !this.registered) {
            this.appContext.registerReceiver(this.noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.registered = true;
        } else if (!enabled && this.registered) {
            this.appContext.unregisterReceiver(this.noisyReceiver);
            this.registered = false;
        }
    }

    public final class NoisyAudioReceiver extends BroadcastReceiver implements Runnable {
        private final NoisyAudioController.NoisyListener listener;
        private final Handler handler;

        public NoisyAudioReceiver(Handler handler, NoisyAudioController.NoisyListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                // Posting itself moves the listener call onto the Handler's thread instead of
                // running it inside onReceive.
                this.handler.post(this);
            }
        }

        @Override
        public void run() {
            if (NoisyAudioController.isRegistered(NoisyAudioController.this)) {
                this.listener.onNoisy();
            }
        }
    }

    public interface NoisyListener {
        void onNoisy();
    }
}
