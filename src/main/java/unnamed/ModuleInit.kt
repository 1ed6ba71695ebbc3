/*
 * Declares a top-level init function whose body does nothing.
 */
package unnamed

fun init() {
}
