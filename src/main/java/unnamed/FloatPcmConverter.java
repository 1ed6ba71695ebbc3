/*
 * Audio processor that turns 24-bit or 32-bit integer PCM into 32-bit float PCM. onConfigure
 * accepts only encodings that gm0 reports as high-resolution integer PCM, and it announces float
 * output. queueInput then reads the input's little-endian samples, widens each to a 32-bit int,
 * scales it to float and writes the float bits into a fresh output buffer.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Converts integer PCM audio to floating point PCM audio. */
public final class FloatPcmConverter extends is {

  /** Scale factor mapping 32-bit integer samples to float samples. */
  private static final double INT_TO_FLOAT_SCALE = 4.656612875245797e-10;

  /**
   * Bit pattern compared against each converted float so that NaN is written as 0.0f.
   */
  private static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

  private static void putScaledFloat(int i, ByteBuffer sink) {
    // Integer.MAX_VALUE times this scale gives 1.0, and zero stays 0.0, so full-scale input lands
    // near the range -1 to 1.
    float scaledFloat = (float) (i * INT_TO_FLOAT_SCALE);
    int floatBits = Float.floatToIntBits(scaledFloat);
    if (floatBits == NAN_BITS) {
      // Replace NaN with zero.
      floatBits = Float.floatToIntBits(0);
    }
    sink.putInt(floatBits);
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    // The whole remaining input is converted. Its position is then moved to its limit to mark it
    // consumed, and the output is flipped so it can be read.
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int size = limit - position;

    ByteBuffer buffer;
    switch (activeInputFormat.encoding) {
        // 24-bit integer to 32-bit float.
      case 0x20000000:
        // Each 3-byte sample becomes 4 output bytes. For example, 6 input bytes give 2 samples and
        // 8 output bytes.
        buffer = replaceOutputBuffer((size / 3) * 4);
        for (int i = position; i < limit; i += 3) {
          // The three little-endian bytes fill bits 8 to 31, leaving the low byte zero. The top
          // byte's sign bit therefore becomes the int's sign and 24-bit values scale like 32-bit
          // ones.
          int pcm32BitInteger =
              ((inputBuffer.get(i) & 0xFF) << 8)
                  | ((inputBuffer.get(i + 1) & 0xFF) << 16)
                  | ((inputBuffer.get(i + 2) & 0xFF) << 24);
          putScaledFloat(pcm32BitInteger, buffer);
        }
        break;
        // 32-bit integer to 32-bit float.
      case 0x30000000:
        buffer = replaceOutputBuffer(size);
        for (int i = position; i < limit; i += 4) {
          // The four little-endian bytes are assembled into one int. Output size equals input
          // size.
          int pcm32BitInteger =
              (inputBuffer.get(i) & 0xFF)
                  | ((inputBuffer.get(i + 1) & 0xFF) << 8)
                  | ((inputBuffer.get(i + 2) & 0xFF) << 16)
                  | ((inputBuffer.get(i + 3) & 0xFF) << 24);
          putScaledFloat(pcm32BitInteger, buffer);
        }
        break;
        // Only 24-bit and 32-bit integer encodings are expected.
      default:
        throw new IllegalStateException();
    }
    ((Buffer) inputBuffer).position(inputBuffer.limit());
    ((Buffer) buffer).flip();
  }

  /**
   * Input rejected by the gm0 check throws. Otherwise the result keeps sample rate and channel
   * count, switches encoding to 4, or returns NOT_SET when the input is already encoding 4.
   */
  @Override
  public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
      throws AudioProcessor.UnhandledAudioFormatException {
    int encoding = inputAudioFormat.encoding;
    if (!gm0.isEncodingHighResolutionIntegerPcm(encoding)) {
      throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
    }
    // Encoding 4 is 32-bit float PCM.
    return encoding != 4
        ? new AudioProcessor.AudioFormat(
        inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4)
        : AudioProcessor.AudioFormat.NOT_SET;
  }
}
