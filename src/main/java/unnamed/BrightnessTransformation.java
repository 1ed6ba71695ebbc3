package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

/**
 * Transforms the brightness of an image.
 */
public class BrightnessTransformation extends BaseTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation.1";

    private float brightness;

    /**
     * Creates a transformation for the brightness of an image using the
     * default brightness factor 0.0f.
     */
    public BrightnessTransformation() {
        this(0.0f);
    }

    /**
     * Creates a transformation for the brightness of an image.
     *
     * @param brightness the brightness factor
     */
    public BrightnessTransformation(float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(this.brightness);
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BrightnessTransformation
                && ((BrightnessTransformation) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        return -1311211954 + (int) ((brightness + 1.0f) * 10);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + brightness).getBytes(CharHolder.UTF8));
    }
}
