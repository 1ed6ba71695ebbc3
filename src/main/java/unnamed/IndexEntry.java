/*
 * Reads one 16-byte index record in the configured byte order: a long length at start + index * 16
 * and a long offset in the 8 bytes after it.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry extends BlockContainer.Block {
    public IndexEntry(ByteReader reader, BlockContainer.ByteOrderConfig config, long start, int index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(config.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Length entry
        length = reader.readLong(buf, start + index * 16);

        // Offset entry
        offset = reader.readLong(buf, start + index * 16 + 8);
    }
}
