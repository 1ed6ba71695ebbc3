package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Scope in which the clauses of a select expression are registered.
 */
public interface SelectClauseBuilder<in R> {
    /**
     * Registers a clause that takes no parameter.
     */
    public operator fun SimpleSelectClause.invoke(block: suspend () -> R)

    /**
     * Registers a clause that takes the given [param].
     */
    public operator fun <P, Q> SelectFunction<P, Q>.invoke(
        param: P,
        block: suspend (Q) -> R)

    /**
     * Registers a clause that takes a parameter, passing `null` for it.
     */
    public operator fun <P, Q> SelectFunction<P?, Q>.invoke(block: suspend (Q) -> R): Unit = invoke(null, block)

    /**
     * Registers a clause whose result is passed to [block].
     */
    public operator fun <Q> ReceiveChannelLike<Q>.invoke(block: suspend (Q) -> R)

    /**
     * Registers a timeout clause after [timeMillis] milliseconds.
     */
    @ExperimentalCoroutinesApi
    public fun onTimeout(timeMillis: Long, block: suspend () -> R)

}
