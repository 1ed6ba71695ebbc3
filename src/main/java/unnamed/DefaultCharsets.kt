package unnamed

/** The app's default charset: UTF-8. */
object DefaultCharsets {
    @JvmField
    val DEFAULT: java.nio.charset.Charset = Charsets.UTF_8

    @JvmField
    val UTF_8: java.nio.charset.Charset = Charsets.UTF_8
}
