/*
 * Represents a subtitle with at most one cue: a single event at time 0, with the cue shown from
 * time 0 onward. EMPTY has the same timing but no cues.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements Subtitle {
    public static final CueSubtitle EMPTY = new CueSubtitle();
    private final List<Cue> cues;

    public CueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override
    public long getEventTime(int i) {
        // The only valid index is 0, matching the event count of 1.
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    @Override
    public List<Cue> getCues(long l) {
        // Before time 0 nothing is shown.
        return l >= 0L ? this.cues : Collections.emptyList();
    }

    private CueSubtitle() {
        this.cues = Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long l) {
        // Before time 0, the next event is the one at index 0; from time 0 onward none is left, so
        // the result is -1.
        return l < 0L ? 0 : -1;
    }
}
