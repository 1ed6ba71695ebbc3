package unnamed

import java.io.OutputStream
import java.io.Writer
import java.nio.charset.Charset

class BufferedCharWriter(
    private val writer: Writer,
) : AbstractCharWriter(CharArray(16384)) {

    constructor(os: OutputStream, charset: Charset = DefaultCharsets.UTF_8) : this(
        os.writer(charset).buffered(262144)
    )

    private fun flushBuffer(sz: Int = position) {
        writer.write(buffer, 0, sz)
        position = 0
    }

    // When the buffer cannot hold the addition it is written out first, and grown only if the addition alone exceeds it
    override fun ensureCapacity(oldSize: Int, additional: Int): Int {
        val newSize = oldSize + additional
        val length = buffer.size
        return if (length <= newSize) {
            flushBuffer(oldSize)
            if (additional > length) {
                buffer = CharArray(ArrayUtils.nextCapacity(newSize, length * 2))
            }
            0
        } else {
            oldSize
        }
    }

    override fun flush() {
        flushBuffer()
        writer.flush()
    }
}
