/*
 * Declares two callbacks, onStart and onStop, taking and returning nothing.
 */
package unnamed

interface Lifecycle2 {
    fun onStart()
    fun onStop()
}
