/*
 * Static helpers that forward replaceValues, get and removeAll to an os0 instance and return its
 * collection unchanged.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultimapDelegates {

    @CanIgnoreReturnValue
    public static Collection replaceValues(os0 multimap, Object key, Iterable list) {
        return multimap.replaceValues(key, list);
    }

    public static Collection get(os0 multimap, Object key) {
        return multimap.get(key);
    }

    @CanIgnoreReturnValue
    public static Collection removeAll(os0 multimap, Object key) {
        return multimap.removeAll(key);
    }
}
