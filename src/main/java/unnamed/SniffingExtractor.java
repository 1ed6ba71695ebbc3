/*
 * ExoPlayer Extractor that identifies a stream from its bitstream header and first packet and then
 * hands reading and seeking to one of three StreamReader types. sniff or the first read chooses
 * the reader by peeking the header and up to SNIFF_BYTES bytes of the packet; the first reader
 * whose matches test succeeds is used. init must store the ExtractorOutput before read, which on
 * its first call creates a single track, ends track declaration and initialises the chosen reader.
 */
package unnamed;

import static unnamed.Checks.checkNotNull;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public class SniffingExtractor implements Extractor {
  public static final ExtractorsFactory FACTORY = Extractors.DEFAULT_FACTORY;

  /**
   * Caps how many bytes of the first packet are peeked for reader matching.
   */
  private static final int SNIFF_BYTES = 8;

  private ExtractorOutput extractorOutput;
  private StreamReader streamReader;
  private boolean outputCreated;

  public static Extractor[] createExtractors() {
    return new Extractor[] {new SniffingExtractor()};
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Malformed data only makes sniffing report false, while I/O errors still propagate.
    try {
      return sniffAndSelectReader(input);
    } catch (ParserException e) {
      return false;
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    extractorOutput = output;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    checkNotNull(extractorOutput);
    // The reader is still null when sniff was not called or did not match, so read sniffs itself
    // and fails with a ParserException when no reader matches.
    if (streamReader == null) {
      if (!sniffAndSelectReader(input)) {
        throw ParserException.createForMalformedContainer(
            "Failed to determine bitstream type", /* cause= */ null);
      }
      // Rewinds the peek position so the bytes inspected while sniffing are read again by the
      // stream reader.
      input.resetPeekPosition();
    }
    // Track setup happens once, on the first read, declaring one track with id 0.
    if (!outputCreated) {
      TrackOutput trackOutput = extractorOutput.track(0, 1);
      extractorOutput.endTracks();
      streamReader.init(extractorOutput, trackOutput);
      outputCreated = true;
    }
    return streamReader.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    // A seek that arrives before any reader has been chosen is ignored.
    if (streamReader != null) {
      streamReader.seek(position, timeUs);
    }
  }

  @Override
  public void release() {
     // Do nothing.
  }

  @EnsuresNonNullIf(expression = "streamReader", result = true)
  private boolean sniffAndSelectReader(ExtractorInput input) throws IOException {
    BitstreamHeader bitstreamHeader = new BitstreamHeader();
    // The header must read successfully and have bit 0x02 set in its flags, otherwise the stream
    // is not recognised.
    if (!bitstreamHeader.read(input, /* quiet= */ true)
        || ((bitstreamHeader.flags & 0x02) != 0x02)) {
      return false;
    }

    // Peek the identification packet to select the correct StreamReader.
    int packetLength = Math.min(bitstreamHeader.headerLength, SNIFF_BYTES);
    // With a header length of 30 only 8 bytes are peeked, and with 5 only 5, so shorter headers
    // are not over-read.
    ParsableBuffer headerPacket = new ParsableBuffer(packetLength);
    input.peekFully(headerPacket.getData(), /* offset= */ 0, packetLength);

    // Each test gets the buffer rewound to position 0 because a previous test may have advanced
    // it; order decides which reader wins when several match.
    if (ReaderTypeOne.matches(resetPosition(headerPacket))) {
      streamReader = new ReaderTypeOne();
    } else if (ReaderTypeTwo.matches(resetPosition(headerPacket))) {
      streamReader = new ReaderTypeTwo();
    } else if (ReaderTypeThree.matches(resetPosition(headerPacket))) {
      streamReader = new ReaderTypeThree();
    } else {
      return false;
    }

    return true;
  }

  private static ParsableBuffer resetPosition(ParsableBuffer packetBuffer) {
    packetBuffer.setPosition(0);
    return packetBuffer;
  }
}
