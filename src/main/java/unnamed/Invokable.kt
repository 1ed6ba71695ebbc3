package unnamed

/** A call that takes nothing and gives R (kotlin's () -> R). */
typealias Invokable<R> = () -> R
