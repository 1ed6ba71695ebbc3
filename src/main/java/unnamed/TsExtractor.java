/*
 * Extractor that streams raw input chunks into a TsPayloadReaders instance. init wires the readers
 * to the output, closes track setup and sets a seek map. read copies up to 16384 bytes per call
 * and feeds them, resetting the readers before the first chunk and again after each seek. sniff
 * skips leading ID3 tags (per its own comment), then looks for four consecutive frames starting
 * with one of two 16-bit sync values. It gives up after 8192 bytes without a match or on an
 * unparseable frame length.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import java.io.IOException;

public final class TsExtractor implements Extractor {
    private static final int TS_BUFFER_SIZE = 16384;
    private static final int MAX_SEARCH_SIZE = 8192;
    private static final int PES_HEADER_LENGTH = 7;
    public static final ExtractorFactory2 FACTORY = ExtractorFactories.INSTANCE;
    private boolean started;
    private final TsPayloadReaders tsPayloadReaders = new TsPayloadReaders();
    private final ParsableBuffer packetBuffer = new ParsableBuffer(16384);

    public static Extractor[] createExtractors() {
        return new Extractor[]{new TsExtractor()};
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Returns -1 only at end of input; otherwise 0 after consuming one chunk.
        int positionBefore = input.read(this.packetBuffer.getData(), 0, 16384);
        if (positionBefore == -1) {
            return -1;
        } else {
            // Position and limit make consume see only the bytes read in this call.
            this.packetBuffer.setPosition(0);
            this.packetBuffer.setLimit(positionBefore);
            // started makes resetTo run once per start and again after each seek.
            if (!this.started) {
                this.tsPayloadReaders.resetTo(0L, 4);
                this.started = true;
            }

            this.tsPayloadReaders.consume(this.packetBuffer);
            return 0;
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableBuffer scratch = new ParsableBuffer(10);
        int startPos = 0;

        int endPos;
        while (true) {
            input.peekFully(scratch.getData(), 0, 10);
            scratch.setPosition(0);
            // When the three bytes are not the tag marker, frame search starts at startPos, just
            // past every skipped tag.
            if (scratch.readUnsignedInt24() != 4801587) {
                input.resetPeekPosition();
                input.advancePeekPosition(startPos);
                endPos = 0;
                int searchedBytes = startPos;

                while (true) {
                    input.peekFully(scratch.getData(), 0, 7);
                    scratch.setPosition(0);
                    int syncBytes = scratch.readUnsignedShort();
                    // On a non-sync position the search restarts one byte later with the frame
                    // count cleared. It gives up once 8192 bytes past startPos are exhausted.
                    if (syncBytes != 44096 && syncBytes != 44097) {
                        input.resetPeekPosition();
                        ++searchedBytes;
                        if (searchedBytes - startPos >= 8192) {
                            return false;
                        }

                        // searchedBytes is an absolute offset, which is why the peek position is
                        // reset before advancing.
                        input.advancePeekPosition(searchedBytes);
                        endPos = 0;
                        continue;
                    }

                    ++endPos;
                    // Four consecutive well-formed frames are taken as a match.
                    if (endPos >= 4) {
                        return true;
                    }

                    int frameSize = LatmUtil.getFrameLength(scratch.getData(), syncBytes);
                    if (frameSize == -1) {
                        return false;
                    }

                    // The frame length includes the 7 header bytes already peeked, so only the
                    // rest is skipped.
                    frameSize -= 7;
                    input.advancePeekPosition(frameSize);
                }
            }

            // Skip a leading ID3 tag
            scratch.skipBytes(3);
            // The tag size excludes its 10-byte header. Example: size 100 moves startPos by 110,
            // while the peek advances only 100 because the header was already peeked.
            endPos = scratch.readSynchSafeInt();
            startPos += endPos + 10;
            input.advancePeekPosition(endPos);
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // Clearing started makes the next read reset the readers again.
        this.started = false;
        this.tsPayloadReaders.reset();
    }

    @Override
    public void init(ExtractorOutput output) {
        this.tsPayloadReaders.setup(output, new TsPayloadReader.u579cu579cu66d3u66d3(0, 1));
        output.endTracks();
        output.setSeekMap(new SeekMap.u6e06u6e06u6e06u6e06u6e06(-9223372036854775807L));
    }

    @Override
    public void release() {
    }
}
