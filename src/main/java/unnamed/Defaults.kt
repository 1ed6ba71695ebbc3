/*
 * Holds three strings, each decoded once by StringDecoder.decode when Defaults first loads.
 */
package unnamed

object Defaults {
    @JvmField
    val primaryString: String = StringDecoder.decode("")
    @JvmField
    val secondaryString: String = StringDecoder.decode("")
    @JvmField
    val tertiaryString: String = StringDecoder.decode("")
}
