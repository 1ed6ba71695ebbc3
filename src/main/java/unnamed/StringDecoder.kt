package unnamed

/**
 * Stands where each of the project's string literals was. The literals are hidden: this decodes nothing and
 * returns what it is given.
 */
object StringDecoder {
    @JvmStatic
    fun decode(value: String): String = value

    @JvmStatic
    fun 曓嚫曓嚫曓(value: String): String = value
}
