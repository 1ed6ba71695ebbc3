/*
 * Multimap subtype that adds two accessors, one returning another Multimap and one returning a
 * comparator over its entries.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Map;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface dr0<K, V> extends Multimap<K, V> {
  Multimap<K, V> 曓嚫曓嚫曓();

  EntryComparator<? super Map.Entry<K, V>> 渆垜垜曓垜嚫曓渆嚫垜();
}
