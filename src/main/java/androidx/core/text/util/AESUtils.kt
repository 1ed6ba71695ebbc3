package androidx.core.text.util

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import unnamed.StringDecoder

/**
 * The app's AES helper (placed in an androidx package by the app): AES/ECB/PKCS5Padding with a 128-bit key made
 * from the MD5 of the app's key text; cipher text travels as Base64.
 */
object AESUtils {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private val key: SecretKeySpec by lazy {
        SecretKeySpec(MessageDigest.getInstance("MD5").digest(StringDecoder.decode("").toByteArray()), "AES")
    }

    @JvmStatic
    fun encrypt(text: String?): String {
        if (text == null) return ""
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    @JvmStatic
    fun decrypt(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key)
            String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    /** MD5 (hex) of the timestamp joined with the salt. */
    @JvmStatic
    fun generateSign(timestamp: Any?, salt: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest("$timestamp${salt ?: ""}".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
