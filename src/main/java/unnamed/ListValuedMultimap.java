/*
 * Narrows the Multimap contract so that get, removeAll and replaceValues return List instead of
 * Collection, while asMap still exposes Collection values.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface ListValuedMultimap<K, V> extends Multimap<K, V> {

    /**
     * Returns the removed values as a List; the annotation lets callers discard that result.
     */
    @CanIgnoreReturnValue
    @Override
    List<V> removeAll(@CheckForNull Object key);

    @CanIgnoreReturnValue
    @Override
    List<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values);

    @Override
    Map<K, Collection<V>> asMap();

    @Override
    boolean equals(@CheckForNull Object obj);

    @Override
    List<V> get(@ParametricNullness K key);
}
