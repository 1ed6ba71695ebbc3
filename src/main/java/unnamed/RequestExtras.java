/*
 * Builder-style bag of request extras keyed by string, which records both set values and keys that
 * were explicitly removed. Each put and remove returns this, so calls can be chained. A put takes
 * its key back off the removed list, and a remove drops the value and records the key. toMap and
 * getRemovedKeys return copies for reading.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestExtras {

  private final Map<String, Object> extras;
  private final List<String> removedKeys;

  public RequestExtras() {
    this.extras = new HashMap<>();
    this.removedKeys = new ArrayList<>();
  }

  /**
   * Stores the length under "exo_len" as a long through putLong.
   */
  public static RequestExtras withContentLength(RequestExtras extra, long length) {
    return extra.putLong("exo_len", length);
  }

  private RequestExtras putExtra(String key, Object value) {
    // Key and value both pass through xk0.渆垜嚫曓嚫 before storage, while the removed list is updated
    // with the key as given.
    extras.put(xk0.渆垜嚫曓嚫(key), xk0.渆垜嚫曓嚫(value));
    removedKeys.remove(key);
    return this;
  }

  public static RequestExtras withRedirectUri(RequestExtras extra, @Nullable Uri redirectUri) {
    // A null URI becomes a removal of "exo_redir", so any earlier redirect is dropped and the key
    // is recorded as removed.
    return redirectUri == null ? extra.remove("exo_redir") : extra.putString("exo_redir", redirectUri.toString());
  }

  public List<String> getRemovedKeys() {
    // Returns a snapshot that later put or remove calls do not change.
    return Collections.unmodifiableList(new ArrayList(removedKeys));
  }

  public RequestExtras putString(String key, String value) {
    return putExtra(key, value);
  }

  public RequestExtras putLong(String key, long value) {
    return putExtra(key, value);
  }

  public RequestExtras remove(String key) {
    removedKeys.add(key);
    extras.remove(key);
    return this;
  }

  public RequestExtras putBytes(String key, byte[] value) {
    // Copies the array on the way in so later writes to the caller's array do not reach the stored
    // value.
    return putExtra(key, Arrays.copyOf(value, value.length));
  }

  public Map<String, Object> toMap() {
    Map<String, Object> extrasCopy = new HashMap<>(extras);

    // Byte arrays are copied so callers cannot change the stored values.
    for (Map.Entry<String, Object> e : extrasCopy.entrySet()) {
      Object value = e.getValue();
      if (value instanceof byte[]) {
        byte[] bytes = (byte[]) value;
        e.setValue(Arrays.copyOf(bytes, bytes.length));
      }
    }

    return Collections.unmodifiableMap(extrasCopy);
  }
}
