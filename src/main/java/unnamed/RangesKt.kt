/*
 * Range-building operators. rangeTo makes closed ranges and rangeUntil makes half-open ranges for
 * Double, Float and any Comparable type. Each one just wraps both bounds in a range object and
 * does no checking here. The file also holds a step check that throws on a false flag, and
 * membership tests that treat a null value as outside. The suppression lets the file use the
 * internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin(version = "1.1")
public operator fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> = DoubleRange(this, that)

/**
 * Bounds are stored in the given order, with no check that this is at most that.
 */
public operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> = ComparableRange(this, that)

@SinceKotlin(version = "1.1")
public operator fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> = FloatRange(this, that)

/**
 * Callers must opt in to ExperimentalStdlibApi, and that is excluded from the range.
 */
@SinceKotlin(version = "1.7")
@ExperimentalStdlibApi
public infix fun Double.rangeUntil(that: Double): OpenEndRange<Double> = DoubleRangeUntil(this, that)

@SinceKotlin(version = "1.7")
@ExperimentalStdlibApi
public infix fun <T : Comparable<T>> T.rangeUntil(that: T): OpenEndRange<T> = ComparableOpenRange(this, that)

@SinceKotlin(version = "1.7")
@ExperimentalStdlibApi
public infix fun Float.rangeUntil(that: Float): OpenEndRange<Float> = FloatRangeUntil(this, that)

/**
 * require throws IllegalArgumentException when isPositive is false, and the message includes the
 * step. For example, a false flag with step 0 gives "Step must be positive, was: 0.".
 */
public fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    require(isPositive) { "Step must be positive, was: $step." }
}

/**
 * Checks if the specified [value] belongs to range; a null [value] never does.
 */
@SinceKotlin(version = "1.3")
@InlineOnly
public inline operator fun <T : Comparable<T>, R> R.contains(value: T?): Boolean
        where R : ClosedRange<T>, R : Iterable<T> = value != null && this.contains(value)

/**
 * Checks if the specified [value] belongs to the half-open range; a null [value] never does.
 */
@SinceKotlin(version = "1.7")
@ExperimentalStdlibApi
@InlineOnly
private inline fun <T : Comparable<T>, R> R.containsNullableOpen(value: T?): Boolean
        where R : OpenEndRange<T>, R : Iterable<T> = value != null && value in this
