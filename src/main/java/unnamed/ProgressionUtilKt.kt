/*
 * Computes the last value a stepped Int or Long progression reaches at or before its end, using a
 * floor-style modulo so negative operands still give remainders in [0, step).
 */
package unnamed

@PublishedApi
internal fun progressionLastInt(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        // For example, start 1, end 10, step 4 gives differenceModulo(10, 1, 4) = 1, so the last
        // value is 9 (1, 5, 9).
        return if (start >= end) end else (end - differenceModulo(end, start, step))
    }
    else if (step < 0) {
        return if (start <= end) end else (end + differenceModulo(start, end, -step))
    }
    else {
        throw IllegalArgumentException("Step is zero.")
    }
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Reducing both operands first keeps the subtraction within (-c, c), so it cannot overflow.
    return modInt(modInt(a, c) - modInt(b, c), c)
}

private fun modInt(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

@PublishedApi
internal fun progressionLastLong(start: Long, end: Long, step: Long): Long {
    if (step > 0) {
        return if (start >= end) end else (end - differenceModuloLong(end, start, step))
    }
    else if (step < 0) {
        return if (start <= end) end else (end + differenceModuloLong(start, end, -step))
    }
    else {
        throw IllegalArgumentException("Step is zero.")
    }
}

private fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    return modLong(modLong(a, c) - modLong(b, c), c)
}

private fun modLong(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
