package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/** A single event at time 0 whose cue list is returned for every time. */
public final class FixedCueList implements rc0 {
    private final List<Cue> cues;

    public FixedCueList(List<Cue> list) {
        this.cues = list;
    }

    @Override
    public List<Cue> 渆渆渆渆渆(long time) {
        return this.cues;
    }

    @Override
    public long 垜垜曓曓(int index) {
        return 0L;
    }

    @Override
    public int 嚫渆曓垜渆垜嚫() {
        return 1;
    }

    @Override
    public int 曓嚫曓嚫曓(long time) {
        return -1;
    }
}
