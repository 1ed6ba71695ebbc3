/*
 * Groups plain holder classes with public mutable fields for positions, offsets and lengths.
 * Decoder2 carries header-like fields and three abstract reads: a Top for a position, a Cursor2
 * for an index, and a Record for a position and index. Each read may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IndexReader {
    abstract class Cursor2 {
        public long position;
    }

    abstract class Top {
        public static final int TYPE_START = 1;
        public static final int TYPE_END = 2;
        public long start;
        public long end;
        public long offset;
        public long length;
    }

    abstract class Record {
        public static final int TYPE_EMPTY = 0;
        public static final int TYPE_DATA = 1;
        public static final int TYPE_EXTENDED = 5;
        public long offset;
        public long length;
    }

    abstract class Decoder2 {
        public static final int MODE_LINEAR = 1;
        public static final int MODE_INDEXED = 2;
        /**
         * DEFAULT_MODE holds the same value as MODE_INDEXED.
         */
        public static final int DEFAULT_MODE = 2;
        public int version;
        public long totalSize;
        public int flags;
        public boolean indexed;
        public int entryCount;
        public int blockSize;
        public int headerSize;
        public long indexOffset;
        public int recordCount;

        public abstract Top readRange(long position) throws IOException;

        public abstract Cursor2 readCursor(int index) throws IOException;

        /**
         * Takes both a position and an index, unlike the other two reads, which each take only one
         * of them.
         */
        public abstract Record readRecord(long position, int index) throws IOException;
    }
}
