/*
 * Mutable Int holder whose toString appends the value and a closing parenthesis.
 */
package unnamed

data class IntWrapper(var value: Int = 0) {

    override fun toString() = StringDecoder.decode("") + value + ")"
}
