/*
 * Image transformation that applies a GPU color-invert filter through the base class. The filter
 * has no settings, so any instance equals any other, all share one constant hash, and all feed the
 * same fixed ID into the digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;

public class InvertFilterTransformation extends BaseTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation.1";
    private static final int VERSION = 1;

    public InvertFilterTransformation() {
        super(new GPUImageColorInvertFilter());
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores state, so subclasses also count as equal.
        return o instanceof InvertFilterTransformation;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Only the fixed ID's UTF-8 bytes go into the digest, which matches equals and ignores any
        // state.
        messageDigest.update(ID.getBytes(CharsetHolder.UTF8));
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal instances hashing alike.
        return 2014901395;
    }

    @Override
    public String toString() {
        return "InvertFilterTransformation()";
    }
}
