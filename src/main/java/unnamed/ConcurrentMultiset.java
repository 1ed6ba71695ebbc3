/*
 * Thread-safe multiset that counts each element's occurrences and also keeps a list of all
 * occurrences in insertion order and a set of the distinct ones. Every add and remove runs under
 * one lock and replaces the list and set with fresh unmodifiable copies. elementSet and iterator
 * therefore hand out snapshots that later changes never alter. The count map is the only
 * collection changed in place, and it is read only under the lock.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConcurrentMultiset<E> implements Iterable<E> {

  private final Object lock = new Object();

  /**
   * Holds only positive counts: an element leaves the map when its last occurrence is removed, so
   * containsKey means present.
   */
  @GuardedBy("lock")
  private final Map<E, Integer> counts;

  @GuardedBy("lock")
  private Set<E> uniqueElements;

  @GuardedBy("lock")
  private List<E> elements;

  public ConcurrentMultiset() {
    counts = new HashMap<>();
    uniqueElements = Collections.emptySet();
    elements = Collections.emptyList();
  }

  public int count(E element) {
    synchronized (lock) {
      return counts.containsKey(element) ? counts.get(element) : 0;
    }
  }

  public Set<E> elementSet() {
    synchronized (lock) {
      return uniqueElements;
    }
  }

  @Override
  public Iterator<E> iterator() {
    synchronized (lock) {
      return elements.iterator();
    }
  }

  // Copy-on-write: readers keep iterating over the previous immutable snapshot.
  public void add(E element) {
    synchronized (lock) {
      List<E> elementsCopy = new ArrayList<>(elements);
      elementsCopy.add(element);
      elements = Collections.unmodifiableList(elementsCopy);
      Integer count = counts.get(element);
      if (count == null) {
        Set<E> uniqueElementsCopy = new HashSet<>(uniqueElements);
        uniqueElementsCopy.add(element);
        uniqueElements = Collections.unmodifiableSet(uniqueElementsCopy);
      }
      // Example: adding x twice gives count 2, two x entries in the list and one in the set.
      counts.put(element, count == null ? 1 : count + 1);
    }
  }

  public void remove(E element) {
    synchronized (lock) {
      Integer count = counts.get(element);
      // Removing an absent element is a no-op and copies nothing.
      if (count == null) {
        return;
      }
      List<E> elementsCopy = new ArrayList<>(elements);
      // List.remove(Object) drops only the first equal occurrence, so removing a from [a, b, a]
      // leaves [b, a].
      elementsCopy.remove(element);
      elements = Collections.unmodifiableList(elementsCopy);
      // A count of 1 means this was the last occurrence, so the element also leaves the map and
      // the distinct set.
      if (count == 1) {
        counts.remove(element);
        Set<E> uniqueElementsCopy = new HashSet<>(uniqueElements);
        uniqueElementsCopy.remove(element);
        uniqueElements = Collections.unmodifiableSet(uniqueElementsCopy);
      } else {
        counts.put(element, count - 1);
      }
    }
  }

}
