package unnamed

/** Hands one result back to the caller. */
interface ResultCallback<T> {
    fun call(t: T)
}
