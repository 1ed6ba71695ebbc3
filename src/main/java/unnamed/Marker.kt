/*
 * Declares an empty marker interface, available since Kotlin 1.1.
 */
package unnamed

@SinceKotlin("1.1")
interface Marker
