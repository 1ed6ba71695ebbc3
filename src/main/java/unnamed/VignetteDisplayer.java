/*
 * Displays images as rounded bitmaps with a darkened oval edge. display wraps the bitmap in a
 * VignetteDrawable, and whenever that drawable's bounds change it builds a radial gradient and
 * draws it over the rounded bitmap shader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class VignetteDisplayer extends RoundedBitmapDisplayer {
    public VignetteDisplayer(int cornerRadius, int margin) {
        super(cornerRadius, margin);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only an ImageViewAware is accepted. Any other ImageAware throws before a drawable is
        // created.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new VignetteDrawable(bitmap, cornerRadius, margin));
    }

    /**
     * draw vignette
     */
    public static class VignetteDrawable extends RoundedBitmapDisplayer.RoundedDrawable {

        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            // super runs first so that mRect and bitmapShader reflect the new bounds before the
            // gradient is sized from them.
            super.onBoundsChange(bounds);
            // The gradient stays transparent from the center out to 70% of its radius, then
            // darkens to half-opaque black (alpha 0x7f) at the edge. The radius is 1.3 times half
            // the width. The center y is divided by 0.7 because the 0.7 vertical scale below maps
            // it back to the true center.
            RadialGradient vGradient = new RadialGradient(mRect.centerX(), mRect.centerY() * 1.0f / 0.7f, mRect.centerX() * 1.3f,
                    new int[]{0, 0, 0x7f000000}, new float[]{0.0f, 0.7f, 1.0f}, Shader.TileMode.CLAMP);
            Matrix oval = new Matrix();
            // Scaling y by 0.7 squashes the circle into a wide oval that fits a typical image
            // better.
            oval.setScale(1.0f, 0.7f);
            vGradient.setLocalMatrix(oval);
            // SRC_OVER draws the gradient on top of the bitmap, so the dark edge overlays the
            // image inside the rounded shape.
            paint.setShader(new ComposeShader(bitmapShader, vGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
