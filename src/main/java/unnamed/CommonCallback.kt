/*
 * Success/failure callback that is contravariant in both type parameters.
 */
package unnamed

interface CommonCallback<in S, in F> {
    fun onSuccess(result: S)

    fun onFailure(error: F)
}
