package androidx.core.text.util

/** The app's body codec (placed in an androidx package by the app): response bodies arrive AES-encrypted as Base64. */
object EncodeUtils {
    /** Decodes an encrypted body; null when it is not one. */
    @JvmStatic
    fun aDe3(text: String?): String? = AESUtils.decrypt(text)
}
