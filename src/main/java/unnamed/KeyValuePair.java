/*
 * Declares no members; only carries two type parameters, K and V.
 */
package unnamed;

public interface KeyValuePair<K, V> {
}
