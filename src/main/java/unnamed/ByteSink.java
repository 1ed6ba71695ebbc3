/*
 * Abstract byte destination whose subclasses supply only openStream; the other methods build on
 * it. writeFrom and write each open a fresh stream, write everything, flush, and leave closing to
 * a ResourceCloser in a finally block, so every call is one complete open-write-close cycle.
 * asCharSink returns an inner view that opens the same kind of stream wrapped in an
 * OutputStreamWriter for a given charset.
 */
package unnamed;

import static unnamed.Preconditions.checkNotNull;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ByteSink {

  public abstract OutputStream openStream() throws IOException;

  /**
   * Avoids double buffering: a stream that is already a BufferedOutputStream is returned as is,
   * and anything else is wrapped once.
   */
  public OutputStream openBufferedStream() throws IOException {
    OutputStream out = openStream();
    return (out instanceof BufferedOutputStream)
        ? (BufferedOutputStream) out
        : new BufferedOutputStream(out);
  }

  public CharSink asCharSink(Charset charset) {
    return new AsCharSink(charset);
  }

  @CanIgnoreReturnValue
  public long writeFrom(InputStream input) throws IOException {
    checkNotNull(input);
    long written = 0;
    ResourceCloser closer = ResourceCloser.create();
    try {
      // Registering the stream right after opening lets the finally block close it even when the
      // copy throws part way through.
      OutputStream out = closer.register(openStream());
      written = ByteStreams.copy(input, out);
      // Flushing before the closer runs pushes out bytes held by any buffering layer inside the
      // opened stream.
      out.flush();
    } catch (Throwable e) {
      // Every failure is routed through the closer before closing, so the exception from the copy
      // is the one this method rethrows.
      throw closer.rethrow(e);
    } finally {
      closer.close();
    }
    return written;
  }

  public void write(byte[] bytes) throws IOException {
    checkNotNull(bytes);
    ResourceCloser closer = ResourceCloser.create();
    try {
      OutputStream out = closer.register(openStream());
      out.write(bytes);
      out.flush();
    } catch (Throwable e) {
      throw closer.rethrow(e);
    } finally {
      closer.close();
    }
  }

  /**
   * Each openStream call opens a new byte stream from the enclosing sink, so the char view shares
   * no stream state with it.
   */
  public final class AsCharSink extends CharSink {
    private final Charset charset;

    private AsCharSink(Charset charset) {
      this.charset = checkNotNull(charset);
    }

    @Override
    public Writer openStream() throws IOException {
      return new OutputStreamWriter(ByteSink.this.openStream(), charset);
    }

    @Override
    public String toString() {
      return ByteSink.this.toString() + ".asCharSink(" + charset + ")";
    }
  }
}
