package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * Base class for decoders that read metadata from an input's data buffer.
 */
public abstract class BufferMetadataDecoder implements MetadataSource {

  @Nullable
  @Override
  public final Metadata decode(DecodeInput inputBuffer) {
    ByteBuffer buffer = Checks.wrap(inputBuffer.data);
    Checks.checkArgument(
        buffer.position() == 0
            && buffer.hasArray()
            && buffer.arrayOffset() == 0);
    return inputBuffer.isEndOfStream() ? null : decodeBuffer(inputBuffer, buffer);
  }

  /**
   * Decodes metadata from {@code inputBuffer}. Not called for end-of-stream input.
   *
   * @param inputBuffer The input to decode.
   * @param buffer {@code inputBuffer}'s data buffer; array-backed, with position 0.
   * @return The decoded metadata, or null.
   */
  @Nullable
  public abstract Metadata decodeBuffer(DecodeInput inputBuffer, ByteBuffer buffer);
}
