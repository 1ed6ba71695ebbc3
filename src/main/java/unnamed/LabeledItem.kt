/*
 * Mutable data holder pairing an optional ExecutionInfo with a text label and an integer code.
 */
package unnamed

data class LabeledItem(
    var item: ExecutionInfo? = null,
    var label: String = "",
    var code: Int = 0
){
    override fun toString(): String {
        return StringDecoder.decode("") +"" + item +
                StringDecoder.decode("") +"" + label +
                StringDecoder.decode("") +"" + code +
                ")"
    }
}
