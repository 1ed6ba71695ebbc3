package unnamed

@ExperimentalStdlibApi
@SinceKotlin("1.7")
public interface OpenEndRange<T : Comparable<T>> {
    /**
     * The lower bound of the range.
     */
    public val start: T
    /**
     * The upper bound of the range (exclusive).
     */
    public val endExclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean = value >= start && value < endExclusive

    /**
     * Checks whether the range is empty.
     */
    public fun isEmpty(): Boolean = start >= endExclusive
}
