package unnamed;

import java.util.Arrays;

/**
 * A mutable list backed by an array of longs.
 */
public final class LongArrayList {

  private static final int DEFAULT_CAPACITY = 32;

  private long[] elements;
  private int count;

  public LongArrayList() {
    this(DEFAULT_CAPACITY);
  }

  public LongArrayList(int capacity) {
    elements = new long[capacity];
  }

  /**
   * Returns the number of elements in the list.
   *
   * @return The number of elements in the list.
   */
  public int size() {
    return count;
  }

  /**
   * Returns a copy of the elements of the list.
   *
   * @return A copy of the elements of the list.
   */
  public long[] toArray() {
    return Arrays.copyOf(elements, count);
  }

  /**
   * Adds an element to the list.
   *
   * @param element The element to add.
   */
  public void add(long element) {
    if (count == elements.length) {
      elements = Arrays.copyOf(elements, count * 2);
    }
    elements[count++] = element;
  }

  /**
   * Returns element at the specified index.
   *
   * @param index The index of element to be returned.
   * @return The element at the specified index.
   * @throws IndexOutOfBoundsException If index is invalid.
   */
  public long get(int index) {
    if (index < 0 || index >= count) {
      throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + count);
    }
    return elements[index];
  }

}
