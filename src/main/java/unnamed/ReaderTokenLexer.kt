package unnamed

import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/**
 * Lexer for Reader
 */
class ReaderTokenLexer(
    private val reader: Reader,
    _source: CharArray = CharArray(16384)
) : BaseLexer() {

    private var buffer: CharArray = _source
    private var compactThreshold = 128  // Threshold for triggering buffer compaction

    override var source: CharSequence = CharArraySequence(_source)


    init {
        fillBuffer(0)
    }


    constructor(
        i: InputStream,
        charset: Charset = DefaultCharsets.DEFAULT
    ) : this(InputStreamReader(i, charset).buffered(262144))


    /**
     * Fill or compact buffer
     * 
     * @param spaceLeft remaining space in buffer
     */
    private fun fillBuffer(spaceLeft: Int) {
        val cs = buffer
        // Compact: move remaining data to buffer start
        System.arraycopy(cs, cursor, cs, 0, spaceLeft)
        // Read more data into empty space
        var n = spaceLeft
        val length = buffer.size
        while (n != length) {
            val read = reader.read(cs, n, length - n)
            if (read == -1) {
                // EOF: shrink buffer and mark as last batch
                buffer = buffer.copyOf(n).also {
                    source = CharArraySequence(it)
                }
                // Never trigger compaction for last batch
                compactThreshold = -1
                break
            }
            n += read
        }
        cursor = 0
    }


    override fun consumeComma(): Boolean {
        val i = this.currentPosition()
        return if (i < source.length && i != -1 && source[i] == ',') {
            cursor++
            true
        } else false
    }


    /**
     * Get next token
     * 
     * Skips characters of class 3 and returns the class of the next character.
     * 
     * @return token class, or 10 at end of input
     */
    override fun nextToken(): Byte {
        ensureCapacity()
        val sequence = source
        var currentPos = cursor
        while (true) {
            val pos = ensureIndex(currentPos)
            if (pos == -1) {
                cursor = pos
                return 10  // End of input
            }
            currentPos = pos + 1
            val charType = CharTypes.classify(sequence[pos])
            if (charType != 3.toByte()) {  // Class 3 is skipped
                cursor = currentPos
                return charType
            }
        }
    }


    override fun skipWhitespace(): Boolean {
        ensureCapacity()
        var pos = cursor
        while (true) {
            val currentPos = ensureIndex(pos)
            if (currentPos == -1) {
                // End of input
                cursor = currentPos
                return false
            }
            val c = source[currentPos]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                cursor = currentPos
                return isTokenStart(c)
            }
            pos = currentPos + 1
        }
    }


    /**
     * Ensure index is within buffer bounds
     * 
     * @param position current position
     * @return valid position or -1 if end of buffer
     */
    override fun ensureIndex(position: Int): Int {
        return when {
            position < source.length -> position
            else -> {
                cursor = position
                ensureCapacity()
                if (cursor == 0 && source.length != 0) 0 else -1
            }
        }
    }


    override fun appendSegment(fromIndex: Int, toIndex: Int) {
        builder().append(buffer, fromIndex, toIndex - fromIndex)
    }


    override fun substring(startPos: Int, endPos: Int) =
        String(buffer, startPos, endPos - startPos)


    /**
     * Extract string value for the current JSON string token.
     *
     * Returns a direct substring when the terminating quote is in the buffer
     * and no backslash occurs before it; otherwise takes the slow path.
     */
    override fun consumeString(): String {
        // Skip opening quote
        consumeChar('"')

        var i = cursor
        val end = indexOfChar('"', i)
        if (end == -1) {
            // Terminating quote not in buffer yet: refill and take the slow path
            i = ensureIndex(i)
            if (i != -1) {
                return sliceSource(source, cursor, i)
            }
            throwError(1)
        }
        // Check for backslash in [i, end)
        for (pos in i until end) {
            if (source[pos] == '\\') {
                // Slow path: iterate with escaped character handling
                return sliceSource(source, cursor, pos)
            }
        }
        // No backslash found; safe to slice [i, end)
        cursor = end + 1 // skip closing quote
        return substring(i, end)
    }


    override fun indexOfChar(c: Char, startPos: Int): Int {
        val cs = buffer
        val length = cs.size
        var pos = startPos
        return if (pos < length) {
            while (true) {
                val currentPos = ++pos
                if (cs[pos - 1] == c) break
                if (currentPos >= length) return -1
                pos = currentPos
            }
            pos - 1
        } else -1
    }


    /**
     * Ensure sufficient buffer capacity
     *
     * If remaining space is small, compact buffer by moving data to start
     * and automatically fill with new data.
     */
    override fun ensureCapacity() {
        // Enough room remains: nothing to do
        val spaceLeft = buffer.size - cursor
        if (spaceLeft > compactThreshold) return
        fillBuffer(spaceLeft)
    }

}
