/*
 * Once registered on an Application's content resolver, records when MediaStore's external video
 * table last changed.
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the device's video store for changes once registered. */
public class VideoMediaObserver extends ContentObserver {

    private long lastChange;

    public VideoMediaObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public void register(Application application) {
        // true also reports changes below the table's URI, such as single rows; onChange runs on
        // the main thread through the constructor's handler.
        application.getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        lastChange = System.currentTimeMillis();
    }
}
