package unnamed

/** A deferred action or value: kotlin's () -> T under the project's own name. */
typealias Initializer<T> = () -> T
