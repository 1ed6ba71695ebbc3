/*
 * Static helpers for ImageView work: reading the green byte of a color, checking for a drawable,
 * checking a scale type, and checking that three scale values rise strictly.
 */
package unnamed;

import android.widget.ImageView;

public class ViewUtil {
    public static int getGreen(int color) {
        // The mask keeps bits 8 to 15. For example, 0xFF12AB34 gives 0xAB00, and shifting right by
        // 8 gives 171.
        return (int) ((color & 0x0000FF00) >> 8);
    }

    public static boolean hasDrawable(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    public static boolean isSupportedScaleType(
            ImageView.ScaleType scaleType) {
        // Null gives false, MATRIX throws instead of returning false, and every other scale type
        // gives true.
        if (scaleType == null) {
            return false;
        }
        switch (scaleType) {
            case MATRIX:
                throw new IllegalStateException(StringDecoder.decode(""));
            default:
                return true;
        }
    }

    public static void checkOrdering(float minScale, float mediumScale, float maxScale) {
        // Both comparisons are strict. For example, 1, 1.75, 3 passes, while 2, 2, 3 throws
        // because min equals medium.
        if (minScale >= mediumScale) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (mediumScale >= maxScale) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }
}
