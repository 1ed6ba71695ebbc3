/*
 * Holds string constants produced by StringDecoder. Each nested object decodes its own values
 * once, when it is first accessed, and JvmField exposes the public ones to Java as static fields.
 */
package unnamed

object StringTable2 {
    /**
     * SmallTable and LargeTable initialize separately, so reading one never decodes the other's
     * strings.
     */
    object SmallTable {
        private val privateText: String = StringDecoder.decode("")
        @JvmField
        val text: String = StringDecoder.decode("")
    }

    object LargeTable {
        private val text1: String = StringDecoder.decode("")
        @JvmField
        val text2: String = StringDecoder.decode("")
        @JvmField
        val text3: String = StringDecoder.decode("")
        @JvmField
        val text4: String = StringDecoder.decode("")
        @JvmField
        val text5: String = StringDecoder.decode("")
        @JvmField
        val text6: String = StringDecoder.decode("")
        @JvmField
        val text7: String = StringDecoder.decode("")
        @JvmField
        val text8: String = StringDecoder.decode("")
        @JvmField
        val text9: String = StringDecoder.decode("")
        @JvmField
        val text10: String = StringDecoder.decode("")
        @JvmField
        val text11: String = StringDecoder.decode("")
        @JvmField
        val text12: String = StringDecoder.decode("")
        @JvmField
        val text13: String = StringDecoder.decode("")
    }
}
