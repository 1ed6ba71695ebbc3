/*
 * Produces a gray copy of a bitmap by drawing it through a zero-saturation color matrix onto a
 * pooled bitmap of the same size; the requested outWidth and outHeight are ignored. equals,
 * hashCode and the disk-cache key are the same for every instance, so any two instances count as
 * the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 灰白滤镜
 */
public class GrayscaleTransformation extends BaseBitmapTransformation {

	private static final int VERSION = 1;
	/**
	 * The disk-cache key includes VERSION, so changing it gives new cache entries for this
	 * transformation.
	 */
	private static final String ID = "jp.wasabeef.glide.transformations.GrayscaleTransformation" + "." + VERSION;

	@Override
	public Bitmap transform(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// Falls back to ARGB_8888 when the source reports no config.
		Bitmap bitmap = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		ColorMatrix saturation = new ColorMatrix();
		// A saturation of 0 maps each pixel to a weighted gray of its red, green and blue values.
		saturation.setSaturation(0f);
		paint.setColorFilter(new ColorMatrixColorFilter(saturation));
		canvas.drawBitmap(toTransform, 0, 0, paint);
		return bitmap;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Hashing only this fixed ID makes cached results shared across all instances.
		messageDigest.update(ID.getBytes(CharsetHolder.UTF8));
	}

	@Override
	public boolean equals(Object o) {
		// Every instance is equal, which matches the constant hash code below.
		return o instanceof GrayscaleTransformation;
	}

	@Override
	public int hashCode() {
		return -1580689316;
	}

	@Override
	public String toString() {
		return "GrayscaleTransformation()";
	}
}
