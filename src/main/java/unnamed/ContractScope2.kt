/*
 * Declares a contracts-DSL scope adding an infix returnsWhen(Boolean) effect; the suppression
 * permits using the internal ContractsDsl annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ContractsDsl @ExperimentalContracts
@SinceKotlin("1.3")
interface ContractScope2 : qk3 {
    @ContractsDsl @ExperimentalContracts
    infix fun returnsWhen(value: Boolean): ReturnsEffect
}
