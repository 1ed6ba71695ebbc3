/*
 * Stores primitives, strings, byte arrays and Java-serialized objects in one multi-process MMKV
 * instance. putObject serializes with ObjectOutputStream, turns the bytes into an uppercase hex
 * string with bytesToHex, and stores that string. getObject reads it back through getString,
 * hexToBytes and ObjectInputStream. Every accessor goes through the nullable mmkv field, so when
 * it is null, writes are skipped and reads fall back to a default.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.Locale

object KvStore {
    /**
     * Opened once, when the object is first used; MULTI_PROCESS_MODE lets other processes share
     * the same store.
     */
    private val mmkv: MMKV? = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE)

    /**
     * byte数组转hex
     *
     * @param bytes byte数组
     * @return 16进制大写字符串
     */
    private fun bytesToHex(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }

        if (bytes.isEmpty()) {
            return ""
        }

        // The initial capacity is bytes.size, which is half the final length, so the buffer grows
        // as it is filled.
        val buffer = StringBuffer(bytes.size)
        var hex: String
        for (byteChar in bytes) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff", while 10
            // becomes "a" and is padded to "0A" below.
            hex = (byteChar.toInt() and 0xFF).toString(16)
            if (hex.length < 2) {
                // 补 0
                buffer.append(0)
            }
            buffer.append(hex.uppercase(Locale.ROOT))
        }

        return buffer.toString()
    }

    /**
     * hex转byte数组（含非十六进制字符或长度为奇数时返回null）
     *
     * @param hex 16进制字符串
     * @return byte数组
     */
    private fun hexToBytes(hex: String): ByteArray? {
        // The trim drops leading and trailing characters up to and including space, and an odd
        // length returns null before any digit is parsed.
        val hexUpper = hex.uppercase(Locale.ROOT).trim { it <= ' ' }
        if (hexUpper.length % 2 != 0) {
            return null
        }

        val bytes = ByteArray(hexUpper.length / 2)
        var i = 0
        while (i < hexUpper.length) {
            val topDigit: Int = when (val ch = hexUpper[i]) {
                in '0'..'9' -> ch - '0'
                in 'A'..'F' -> ch - 'A' + 10
                else -> return null
            }
            val bottomDigit: Int = when (val ch = hexUpper[i + 1]) {
                in '0'..'9' -> ch - '0'
                in 'A'..'F' -> ch - 'A' + 10
                else -> return null
            }
            // For example, "7F" gives 7*16+15=127, and "FF" gives 255, which toByte wraps to -1.
            bytes[i / 2] = (topDigit * 16 + bottomDigit).toByte()
            i += 2
        }
        return bytes
    }

    /**
     * 存储Object
     *
     * @param key    字符串
     * @param object 对象
     */
    fun putObject(key: String, `object`: Any) {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // A non-Serializable object makes writeObject throw NotSerializableException, an
            // IOException, so the catch below logs it and nothing is stored.
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(`object`)
            // 将序列化后的字节数组转为十六进制字符串
            val objString = bytesToHex(byteArrayOutputStream.toByteArray())
            // Stored as a string, so getObject must read it with getString rather than getBytes.
            mmkv?.encode(key, objString)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("", StringDecoder.decode(""))
        }
    }

    /**
     * 删除
     *
     * @param key 键名
     */
    fun remove(key: String) {
        mmkv?.remove(key)
    }

    fun putInt(key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    fun putString(key: String, value: String) {
        mmkv?.encode(key, value)
    }

    fun getBooleanWithDefault(key: String, value: Boolean): Boolean {
        // The elvis fallback covers only a null store; otherwise MMKV applies the given default
        // itself.
        return mmkv?.decodeBool(key, value) ?: value
    }

    fun getBoolean(key: String): Boolean {
        return getBooleanWithDefault(key, false)
    }

    fun getIntWithDefault(key: String, value: Int): Int {
        return mmkv?.decodeInt(key, value) ?: value
    }

    fun getInt(key: String): Int {
        return getIntWithDefault(key, 0)
    }

    fun putLong(key: String, value: Long) {
        mmkv?.encode(key, value)
    }

    fun getLong(key: String): Long {
        // A null store, like a missing key, yields 0L.
        return mmkv?.decodeLong(key) ?: 0L
    }

    fun putDouble(key: String, value: Double) {
        mmkv?.encode(key, value)
    }

    fun getDouble(key: String, defValue: Double): Double {
        return mmkv?.decodeDouble(key, defValue) ?: defValue
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun putBytes(key: String, value: ByteArray) {
        mmkv?.encode(key, value)
    }

    fun getStringWithDefault(key: String, value: String): String {
        // Unlike the other getters, a null store or a null result gives "" instead of the passed
        // default.
        return mmkv?.decodeString(key, value) ?: ""
    }

    fun getString(key: String): String {
        return getStringWithDefault(key, "")
    }

    fun getBytes(key: String, value: ByteArray?): ByteArray? {
        // Returns null when the store is null, even if a non-null default was passed.
        return mmkv?.decodeBytes(key, value)
    }

    /**
     * 读取Object
     *
     * @param key    字符串
     */
    fun getObject(key: String): Any? {
        try {
            // On a null store, containsKey evaluates to null rather than true, so the method falls
            // through to return null.
            if (mmkv?.containsKey(key) == true) {
                val objString = getString(key)
                var any: Any? = null
                // An empty stored string yields null without invoking the deserializer.
                if (!TextUtils.isEmpty(objString)) {
                    val objBytes = hexToBytes(objString)
                    val byteArrayInputStream = ByteArrayInputStream(objBytes)
                    val objectInputStream = ObjectInputStream(byteArrayInputStream)
                    // The result is untyped, so the caller must cast it to the stored class.
                    any = objectInputStream.readObject()
                }
                return any
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }
}
