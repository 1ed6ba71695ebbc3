/*
 * Abstract decorator base for set multimaps. Subclasses supply delegate(), and each override here
 * passes straight through to it. The overrides narrow the return types from general collections to
 * sets, so callers keep set semantics. A subclass can override single methods to change behaviour
 * and inherit the rest from ForwardingMultimap.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Forwards all calls to the set multimap returned by {@link #delegate()}.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class ForwardingSetMultimap<K, V> extends ForwardingMultimap<K, V>
    implements SetMultimap<K, V> {

  /**
   * Narrowed to SetMultimap so the overrides below can return Set values straight from the
   * delegate.
   */
  @Override
  public abstract SetMultimap<K, V> delegate();

  @Override
  public Set<V> get(@ParametricNullness K key) {
    return delegate().get(key);
  }

  @CanIgnoreReturnValue
  @Override
  public Set<V> removeAll(@CheckForNull Object key) {
    return delegate().removeAll(key);
  }

  @CanIgnoreReturnValue
  @Override
  public Set<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
    return delegate().replaceValues(key, values);
  }

  @Override
  public Set<Map.Entry<K, V>> entries() {
    return delegate().entries();
  }
}
