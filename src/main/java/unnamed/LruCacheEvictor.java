package unnamed;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.util.TreeSet;

/**
 * Evicts least recently touched cache spans first.
 */
public final class LruCacheEvictor implements CacheEvictor {

  private final long maxBytes;
  private final TreeSet<CacheSpan> lruSpans;

  private long currentSize;

  /**
   * @param maxBytes Maximum allowed size of the cache, in bytes.
   */
  public LruCacheEvictor(long maxBytes) {
    this.maxBytes = maxBytes;
    this.lruSpans = new TreeSet<>(LruCacheEvictor::compareSpans);
  }

  // CacheEvictor implementation.

  @Override
  public boolean requiresCacheSpanTouches() {
    return true;
  }

  @Override
  public void onCacheInitialized() {
    // Do nothing.
  }

  @Override
  public void onStartFile(Cache cache, String key, long position, long length) {
    if (length != -1L) {
      evictUntil(cache, length);
    }
  }

  @Override
  public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
    onSpanRemoved(cache, oldSpan);
    onSpanAdded(cache, newSpan);
  }

  @Override
  public void onSpanAdded(Cache cache, CacheSpan span) {
    lruSpans.add(span);
    currentSize += span.length;
    evictUntil(cache, 0);
  }

  @Override
  public void onSpanRemoved(Cache cache, CacheSpan span) {
    lruSpans.remove(span);
    currentSize -= span.length;
  }

  // Internal methods.

  /**
   * Evicts from the cache until {@code currentSize + requiredSpace <= maxBytes}.
   *
   * @param cache The cache from which to evict data.
   * @param requiredSpace The required space in the cache, in bytes.
   */
  private void evictUntil(Cache cache, long requiredSpace) {
    while (currentSize + requiredSpace > maxBytes && !lruSpans.isEmpty()) {
      cache.removeSpan(lruSpans.first());
    }
  }

  /** Compares two {@link CacheSpan}s to determine which has a lower eviction priority. */
  private static int compareSpans(CacheSpan a, CacheSpan b) {
    long lastTouchTimestampA = a.lastTouchTimestamp;
    long lastTouchTimestampB = b.lastTouchTimestamp;
    if (lastTouchTimestampA - lastTouchTimestampB == 0L) {
      // Use the standard compareTo method as a basic ordering criteria.
      return a.compareTo(b);
    }
    // Smaller lastTouchTimestamp goes first.
    return lastTouchTimestampA < lastTouchTimestampB ? -1 : 1;
  }
}
