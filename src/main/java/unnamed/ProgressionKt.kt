/*
 * Computes the last value a stepped progression actually reaches. A zero step is rejected with an
 * `IllegalArgumentException`.
 */
package unnamed

/**
 * Takes the unsigned remainders of `a` and `b` by `c`. When the subtraction would go below zero it
 * adds `c`, so the result lies in [0, c). Example: (9, 1, 3) gives 0 − 1 + 3 = 2.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    val ac = a.toUInt() % c.toUInt()
    val bc = b.toUInt() % c.toUInt()
    return if (ac >= bc) (ac - bc).toInt() else (ac - bc).toInt() + c
}

private fun differenceModulo(a: Long, b: Long, c: Long): Long {
    val ac = a.toULong() % c.toULong()
    val bc = b.toULong() % c.toULong()
    return if (ac >= bc) (ac - bc).toLong() else (ac - bc).toLong() + c
}

@SinceKotlin("1.3")
@PublishedApi
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    return when {
        // Example: start 1, end 9, step 3 gives 9 − `differenceModulo(9, 1, 3)` = 9 − 2 = 7, the
        // last of 1, 4, 7.
        step > 0 -> if (start.toUInt() >= end.toUInt()) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start.toUInt() <= end.toUInt()) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

@SinceKotlin("1.3")
@PublishedApi
internal fun progressionLastElement(start: Long, end: Long, step: Long): Long {
    return when {
        step > 0 -> if (start.toULong() >= end.toULong()) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start.toULong() <= end.toULong()) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
