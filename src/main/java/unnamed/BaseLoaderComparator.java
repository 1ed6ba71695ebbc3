/*
 * Sorts high to low. For example, compareValues(3.0, 1.5) calls Double.compare(1.5, 3.0), which is
 * negative, so 3.0 comes first.
 */
package unnamed;

/** 加载器比较的基类：按 eCPM 从高到低排。 */
public class BaseLoaderComparator {

    public int compareValues(double first, double second) {
        return Double.compare(second, first);
    }
}
