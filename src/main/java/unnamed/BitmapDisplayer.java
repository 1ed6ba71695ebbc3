package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 用于显示 bitmap
 * Displays a bitmap by setting it directly on the target.
 */
public final class BitmapDisplayer implements Displayer {

    /**
     * Sets the bitmap on the given {@link ImageAware}.
     */
    @Override
    public void displayBitmap(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
