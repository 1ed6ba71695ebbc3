/*
 * Holds one add flag, false by default; toString joins a decoded prefix, the flag and ")".
 */
package unnamed

data class ToggleState(
    val add: Boolean = false
) {
    override fun toString(): String = StringDecoder.decode("") + add + ")"
}
