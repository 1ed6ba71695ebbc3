package unnamed

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the values an APK carries in its signing block: ID-value pairs just before the ZIP central directory. */
object FileUtil {
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val BLOCK_MAGIC = "APK Sig Block 42"

    /** The value stored under [id] in the signing block of the APK [file], as UTF-8 text; null when there is none. */
    @JvmStatic
    fun readString(file: File, id: Int): String? = try {
        RandomAccessFile(file, "r").use { raf -> readValue(raf, id)?.let { String(it, Charsets.UTF_8) } }
    } catch (e: IOException) {
        null
    }

    private fun readValue(raf: RandomAccessFile, id: Int): ByteArray? {
        val centralDir = centralDirectoryOffset(raf) ?: return null
        if (centralDir < 32) return null
        val footer = read(raf, centralDir - 24, 24)
        if (String(footer.array(), 8, 16, Charsets.US_ASCII) != BLOCK_MAGIC) return null
        val size = footer.getLong(0)
        if (size < 24 || size > centralDir - 8) return null
        val pairs = read(raf, centralDir - size, (size - 24).toInt())
        while (pairs.remaining() >= 12) {
            val length = pairs.getLong()
            if (length < 4 || length > pairs.remaining()) return null
            val pairId = pairs.getInt()
            val value = ByteArray((length - 4).toInt())
            pairs.get(value)
            if (pairId == id) return value
        }
        return null
    }

    /** The central directory's offset, from the end-of-central-directory record (searched past any comment). */
    private fun centralDirectoryOffset(raf: RandomAccessFile): Long? {
        val length = raf.length()
        if (length < 22) return null
        val tailSize = minOf(length, 22L + 0xFFFF).toInt()
        val tail = read(raf, length - tailSize, tailSize)
        for (i in tailSize - 22 downTo 0) {
            if (tail.getInt(i) == EOCD_SIGNATURE && tail.getShort(i + 20).toInt() and 0xFFFF == tailSize - 22 - i) {
                return tail.getInt(i + 16).toLong() and 0xFFFFFFFFL
            }
        }
        return null
    }

    private fun read(raf: RandomAccessFile, position: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        raf.seek(position)
        raf.readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
