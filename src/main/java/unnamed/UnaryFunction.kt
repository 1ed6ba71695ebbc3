package unnamed

/** A one-argument function: kotlin's (T) -> R under the project's own name. */
typealias UnaryFunction<T, R> = (T) -> R
