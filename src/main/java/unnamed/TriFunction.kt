package unnamed

/**
 * Represents a function that accepts three arguments and produces a result.
 */
interface TriFunction<P1, P2, P3, R> : FunctionType<R> {
    /**
     * Applies this function to the given arguments.
     */
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
