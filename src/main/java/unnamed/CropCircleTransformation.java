/*
 * Deprecated bitmap transformation that passes the pool, source bitmap and requested size to
 * CircleCropper.crop for circular cropping. Its equals, hashCode and cache key do not depend on
 * the instance, so caches treat any two instances as one transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

@Deprecated
public class CropCircleTransformation extends BaseBitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";
    private static final int VERSION = 1;

    public CropCircleTransformation() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public Bitmap transform(@NonNull Context context,
                               @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // The context argument is not used.
        return CircleCropper.crop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is only the ID string, so changing ID invalidates earlier cached results.
        messageDigest.update(ID.getBytes(CharsetHolder.UTF8));
    }

    @Override
    public int hashCode() {
        // Equals treats all instances as equal, so the hash must also be one constant.
        return 1288474723;
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }
}
