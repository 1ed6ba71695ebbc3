package unnamed;

import android.graphics.Bitmap;

/** Down-sampling for saved pictures, after Luban's rule: aim the long side at about 1280 px, keep the ratio. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static int calculateInSampleSize(int width, int height) {
        int w = width % 2 == 1 ? width + 1 : width;
        int h = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        if (longSide <= 0) {
            return 1;
        }
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625f) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625f && scale > 0.5f) {
            return Math.max(1, longSide / 1280);
        }
        return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
    }

    /** The decoded bitmap, ready to compress: a hardware bitmap is copied to a software one. */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        if (bitmap != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }
}
