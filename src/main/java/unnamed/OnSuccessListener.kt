/*
 * A callback with a single parameterless success notification.
 */
package unnamed

interface OnSuccessListener {
    fun onSuccess()
}
