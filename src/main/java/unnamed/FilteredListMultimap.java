/*
 * Narrows a key-filtered multimap to list-valued results, so callers get List views instead of
 * plain collections. Every method forwards to KeyFilteredMultimap and casts what it returns to the
 * list-valued type. The constructor accepts only a ListValuedMultimap as the unfiltered source.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import java.util.List;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class FilteredListMultimap<K, V> extends KeyFilteredMultimap<K, V>
    implements ListValuedMultimap<K, V> {
  public FilteredListMultimap(
      ListValuedMultimap<K, V> unfiltered,
      EntryComparator<? super K> keyPredicate) {
    super(unfiltered, keyPredicate);
  }

  @Override
  public ListValuedMultimap<K, V> delegate() {
    return (ListValuedMultimap<K, V>) super.delegate();
  }

  @Override
  public List<V> get(@ParametricNullness K key) {
    return (List<V>) super.get(key);
  }

  @Override
  public List<V> removeAll(@CheckForNull Object key) {
    return (List<V>) super.removeAll(key);
  }

  @Override
  public List<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
    return (List<V>) super.replaceValues(key, values);
  }
}
