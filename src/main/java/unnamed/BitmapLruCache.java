/*
 * Keeps an LRU cache of bitmaps, built on SizedLruCache, that also records each stored bitmap's
 * byte size in a synchronized map. removeLargest uses that map to choose the biggest bitmap. put,
 * remove and clear keep the map in step with the base cache, and values are held through weak
 * references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache extends SizedLruCache {

    /**
     * Keyed by the bitmap object itself. Entries are added only by a successful put and dropped by
     * remove, removeLargest or clear.
     */
    private final Map<Bitmap, Integer> sizes = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        sizes.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is looked up before removal so that its size entry can be dropped as well.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            sizes.remove(bitmap);
        }
        return super.remove(key);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // Byte size is row bytes times height. For example, a 100-pixel-wide ARGB_8888 bitmap has
        // 400 row bytes, and at 50 pixels high it counts as 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap removeLargest() {
        final Set<Map.Entry<Bitmap, Integer>> entries = sizes.entrySet();
        Bitmap removeElement = null;
        int maxSize = 0;
        // Iterating a synchronizedMap needs the map's own lock held by hand, or a concurrent put
        // could break the loop.
        synchronized (sizes) {
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                // The first entry seeds the maximum. Only a strictly larger size replaces it, so
                // ties keep the earlier entry, and an empty map leaves the result null.
                if (removeElement == null) {
                    removeElement = entry.getKey();
                    maxSize = entry.getValue();
                } else {
                    int size = entry.getValue();
                    if (size > maxSize) {
                        maxSize = size;
                        removeElement = entry.getKey();
                    }
                }
            }
        }
        sizes.remove(removeElement);
        return removeElement;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // The size is recorded only when the base cache accepts the bitmap.
        if (super.put(key, bitmap)) {
            sizes.put(bitmap, sizeOf(bitmap));
            return true;
        }
        return false;

    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
