/*
 * Decodes subtitle samples into cues using one reusable input buffer and a pool of two output
 * buffers. A caller cycles through dequeueInputBuffer, queueInputBuffer and dequeueOutputBuffer,
 * which move state from idle to dequeued to queued and back to idle; calls out of turn return null
 * or fail an assertion. Each output wraps the parsed cues in a CuesSubtitle whose single event
 * time is the sample's timestamp. Output buffers return to the pool when the caller releases them.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class CuesDecoder implements SubtitleDecoder {

    private static final int STATE_IDLE = 0;
    private static final int STATE_QUEUED = 2;
    private static final int STATE_DEQUEUED = 1;
    private static final int NUM_BUFFERS = 2;

    private final CueParser cueParser;
    private final SubtitleInputBuffer inputBuffer;
    private final Deque<OutputBuffer> availableOutputBuffers;

    private int state;
    private boolean released;

    public CuesDecoder() {
        cueParser = new CueParser();
        inputBuffer = new SubtitleInputBuffer();
        availableOutputBuffers = new ArrayDeque<>();

        for (int i = 0; i < NUM_BUFFERS; i++) {
            availableOutputBuffers.addFirst(
                    new OutputBuffer() {
                        @Override
                        public void release() {
                            // Releasing an output buffer hands it back to this decoder's pool,
                            // cleared, instead of discarding it.
                            addAvailableOutputBuffer(this);
                        }
                    });
        }
        state = STATE_IDLE;
    }

    private void addAvailableOutputBuffer(OutputBuffer outputBuffer) {
        Assertions.checkState(availableOutputBuffers.size() < NUM_BUFFERS);
        // A buffer released twice without being dequeued in between fails here rather than
        // entering the pool twice.
        Assertions.checkArgument(!availableOutputBuffers.contains(outputBuffer));
        outputBuffer.clear();
        availableOutputBuffers.addFirst(outputBuffer);
    }

    @Override
    public String getName() {
        return "ExoplayerCuesDecoder";
    }

    @Override
    public void setPositionUs(long positionUs) {
    }

    @Override
    public void flush() {
        Assertions.checkState(!released);
        // Drops any dequeued or queued input, so the next step must be dequeueInputBuffer. Output
        // buffers already handed out stay out until released.
        inputBuffer.clear();
        state = STATE_IDLE;
    }

    @Override
    public void release() {
        released = true;
    }

    @Nullable
    @Override
    public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        Assertions.checkState(!released);
        if (state != STATE_IDLE) {
            return null;
        }
        state = STATE_DEQUEUED;
        return inputBuffer;
    }

    @Override
    public void queueInputBuffer(SubtitleInputBuffer buffer) throws SubtitleDecoderException {
        Assertions.checkState(!released);
        Assertions.checkState(state == STATE_DEQUEUED);
        Assertions.checkArgument(inputBuffer == buffer);
        state = STATE_QUEUED;
    }

    @Nullable
    @Override
    public OutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        Assertions.checkState(!released);
        // Returns null when no input is queued or both output buffers are still with the caller;
        // the queued input stays for a later attempt.
        if (state != STATE_QUEUED || availableOutputBuffers.isEmpty()) {
            return null;
        }
        OutputBuffer outputBuffer = availableOutputBuffers.removeFirst();
        if (inputBuffer.isEndOfStream()) {
            // end-of-stream flag
            outputBuffer.setFlags(4);
        } else {
            ByteBuffer byteBuffer = Assertions.checkNotNull(inputBuffer.data);
            // array() yields the whole backing array, ignoring position and limit, so the parser
            // sees every byte in it.
            byte[] bytes = byteBuffer.array();
            ImmutableList<Cue> cues = cueParser.parse(bytes);
            CuesSubtitle subtitle = new CuesSubtitle(inputBuffer.timeUs, cues);
            outputBuffer.setContent(inputBuffer.timeUs, subtitle, 0);
        }

        inputBuffer.clear();
        state = STATE_IDLE;
        return outputBuffer;
    }

    public static final class CuesSubtitle implements Subtitle {

        private final long timestampUs;
        private final ImmutableList<Cue> cues;

        public CuesSubtitle(long timeUs, ImmutableList<Cue> list) {
            timestampUs = timeUs;
            cues = list;
        }

        @Override
        public long getEventTime(int index) {
            Assertions.checkArgument(index == 0);
            return timestampUs;
        }

        @Override
        public int getNextEventTimeIndex(long timeUs) {
            // With timestampUs 5000, a time of 4000 gives index 0, while 5000 or later gives -1,
            // meaning no later event.
            return timestampUs > timeUs ? 0 : -1;
        }

        @Override
        public List<Cue> getCues(long timeUs) {
            // Cues apply from timestampUs onward: at 4999 the list is empty, at 5000 it holds the
            // parsed cues.
            return timeUs >= timestampUs ? cues : ImmutableList.of();
        }

        @Override
        public int getEventTimeCount() {
            return 1;
        }
    }
}
