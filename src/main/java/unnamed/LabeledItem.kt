package unnamed

data class LabeledItem(
    var item: ExecutionInfo? = null,
    var label: String = "",
    var code: Int = 0
){
    override fun toString(): String {
        return B_Str.decode("") +"" + item +
                B_Str.decode("") +"" + label +
                B_Str.decode("") +"" + code +
                ")"
    }
}
