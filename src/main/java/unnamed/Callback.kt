package unnamed

/** Hands back a result, or an error, of one piece of work (a file copy …). */
interface Callback<T, E> {
    fun onSuccess(result: T)

    fun onError(error: E?)
}
