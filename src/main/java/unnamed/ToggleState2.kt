/*
 * Mutable data holder for a single boolean flag, defaulting to false.
 */
package unnamed

data class ToggleState2(var value: Boolean = false){
    override fun toString(): String {
        return StringDecoder.decode("") +
                "" + value +
                ")"
    }
}
