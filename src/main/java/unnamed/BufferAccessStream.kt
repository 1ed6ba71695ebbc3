/*
 * Exposes the internal byte array without copying; only the first size() bytes hold written data.
 */
package unnamed

import java.io.ByteArrayOutputStream

class BufferAccessStream(size: Int) : ByteArrayOutputStream(size) {
    val buffer: ByteArray
        get() = super.buf


}
