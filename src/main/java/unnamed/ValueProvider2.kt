package unnamed

/** Provides a value on request (FnProvider, ValueSupplier2). */
interface ValueProvider2 {
    fun get(): Any?
}
