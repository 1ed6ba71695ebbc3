package unnamed

/** A call from T to R (kotlin's (T) -> R). */
typealias Accessor<T, R> = (T) -> R
