package unnamed

import java.io.EOFException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/** Reads fixed-size values of a file at given positions (IndexEntry). */
class ByteReader(private val channel: FileChannel) {
    /** The 8-byte value at [position], in the byte order of [buffer]. */
    @Throws(IOException::class)
    fun readLong(buffer: ByteBuffer, position: Long): Long {
        buffer.clear()
        buffer.limit(8)
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) throw EOFException()
        }
        buffer.flip()
        return buffer.long
    }
}
