package unnamed

/** Hands one result (a status code, a yes/no …) back to the caller. */
fun interface ResultCallback2<T> {
    fun call(t: T)
}
