/*
 * Base drawable that keeps one Paint for subclasses to draw with. It routes alpha, color filter
 * and color changes into that Paint and always reports translucent opacity.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class PlaceholderDrawable extends Drawable {
	public Paint paint;

	public PlaceholderDrawable(){
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// The default fill is opaque grey.
		paint.setColor(0xffaaaaaa);
	}
	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}
	@Override
	public void setColorFilter(ColorFilter color) {
		paint.setColorFilter(color);
	}
	public void setColor(int color) {
		paint.setColor(color);
	}
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
