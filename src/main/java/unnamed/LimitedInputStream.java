/*
 * Wraps another InputStream and forwards reading, skipping, marking, resetting and closing to it
 * unchanged. The one exception is available(), which returns the fixed limit given at
 * construction. Reads and skips are not bounded by that limit.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {

    private final InputStream in;

    /**
     * Every available() call returns this value, even after bytes have been read.
     */
    private final int limit;

    public LimitedInputStream(final InputStream in, final int limit) {
        this.in = in;
        this.limit = limit;
    }

    // Reports the given length rather than the wrapped stream's estimate.
    @Override
    public int available() {
        return limit;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    @Override
    public void mark(int readLimit) {
        in.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public void reset() throws IOException {
        in.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return in.skip(byteCount);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return in.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return in.read(buffer, byteOffset, byteCount);
    }
}
