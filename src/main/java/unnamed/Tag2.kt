/*
 * Holds one mutable tag string that is empty by default.
 */
package unnamed

data class Tag2(var tag: String = "")
