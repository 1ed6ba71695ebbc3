/*
 * Models a DASH manifest as timing fields plus an ordered list of periods, and builds a reduced
 * copy that keeps only the representations named by stream keys. parse sorts the keys, appends a
 * sentinel key and walks the periods in index order. copyAdaptationSets takes one period's keys
 * off that shared queue and leaves the next period's first key at its head. Dropped periods have
 * their durations, from getPeriodDurationMs, subtracted from later start times and from the total
 * duration.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DashManifest implements StreamKeyParser<DashManifest> {

    @Nullable
    public final Uri baseUri;

    public final long availableStartTimeMs;
    public final long durationMs;
    public final long minBufferTimeMs;
    public final boolean dynamic;
    public final long minUpdatePeriodMs;
    public final long timeShiftBufferDepthMs;
    public final long suggestedPresentationDelayMs;
    public final long publishTimeMs;

    @Nullable
    public final ServiceDescription serviceDescription;

    @Nullable
    public final UtcTiming utcTiming;

    @Nullable
    public final ProgramInfo programInfo;

    private final List<Period> periods;

    public DashManifest(
            long availableStartTimeMs,
            long durationMs,
            long minBufferTimeMs,
            boolean dynamic,
            long minUpdatePeriodMs,
            long timeShiftBufferDepthMs,
            long suggestedPresentationDelayMs,
            long publishTimeMs,
            @Nullable ServiceDescription serviceDescription,
            @Nullable UtcTiming utcTiming,
            @Nullable ProgramInfo programInfo,
            @Nullable Uri location,
            List<Period> periods) {
        this.availableStartTimeMs = availableStartTimeMs;
        this.durationMs = durationMs;
        this.minBufferTimeMs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
        this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.serviceDescription = serviceDescription;
        this.utcTiming = utcTiming;
        this.baseUri = location;
        this.programInfo = programInfo;
        // A null list becomes an empty one, so the period methods see zero periods; a non-null
        // list is stored as the same reference.
        this.periods = periods == null ? Collections.<Period>emptyList() : periods;
    }

    private static ArrayList<AdaptationSet> copyAdaptationSets(
            List<AdaptationSet> adaptationSets, LinkedList<StreamKey> keys) {
        // Precondition: keys is sorted, ends with the (-1, -1, -1) sentinel and its head belongs
        // to this period. Both loops stop on a key from another period, and the sentinel makes
        // sure one exists.
        int periodIndex = keys.peek().periodIndex;
        ArrayList<AdaptationSet> copy = new ArrayList<>();
        do {
            StreamKey key = keys.poll();
            int adaptationSetIndex = key.groupIndex;
            AdaptationSet adaptationSet = adaptationSets.get(adaptationSetIndex);
            List<Representation> representations = adaptationSet.representations;
            ArrayList<Representation> copyRepresentations = new ArrayList<>();
            // Example: with keys (0,0,1), (0,0,2), (0,1,0), (1,0,0) and the sentinel, the first
            // pass copies representations 1 and 2 of set 0 and pushes (0,1,0) back. The second
            // pass copies representation 0 of set 1 and pushes (1,0,0) back, which ends the
            // period.
            do {
                copyRepresentations.add(representations.get(key.trackIndex));
                key = keys.poll();
            } while (key.periodIndex == periodIndex && key.groupIndex == adaptationSetIndex);
            copy.add(
                    new AdaptationSet(
                            adaptationSet.id,
                            adaptationSet.type,
                            copyRepresentations,
                            adaptationSet.accessibilityDescriptors,
                            adaptationSet.essentialProperties,
                            adaptationSet.supplementalProperties));

            // Add back the item we're not using.
            keys.addFirst(key);
        } while (keys.peek().periodIndex == periodIndex);
        return copy;
    }

    // -9223372036854775807L marks an unknown time.
    public final long getPeriodDurationMs(int periodIndex) {
        long periodDurationMs;
        // The last period runs to the end of the manifest. For example, starts 0 and 10000 with
        // duration 30000 give 10000 for period 0 and 20000 for period 1.
        if (periodIndex == periods.size() - 1) {
            periodDurationMs =
                    durationMs == -9223372036854775807L
                            ? -9223372036854775807L
                            : (durationMs - periods.get(periodIndex).startMs);
        } else {
            periodDurationMs = periods.get(periodIndex + 1).startMs - periods.get(periodIndex).startMs;
        }
        return periodDurationMs;
    }

    public final int getPeriodCount() {
        return periods.size();
    }

    public final Period getPeriod(int index) {
        return periods.get(index);
    }

    public final long getPeriodDurationUs(int index) {
        return AudioEncodings.msToUs(getPeriodDurationMs(index));
    }

    @Override
    public final DashManifest parse(List<StreamKey> streamKeys) {

        LinkedList<StreamKey> keys = new LinkedList<>(streamKeys);

        // Sorting orders keys by period, then group, then track, which the consuming loops in
        // copyAdaptationSets rely on.
        Collections.sort(keys);
        // The sentinel is added after sorting so that it stays last. Its period index of -1
        // matches no real period, which ends the loops once the real keys are used up.
        keys.add(new StreamKey(-1, -1, -1));

        ArrayList<Period> copyPeriods = new ArrayList<>();
        long shiftMs = 0;
        for (int periodIndex = 0; periodIndex < getPeriodCount(); periodIndex++) {
            // Example: starts 0, 10000 and 25000 with duration 40000, and keys only in period 1.
            // Period 0 is dropped (shift 10000, so period 1 now starts at 0), then period 2 (shift
            // 25000), leaving a duration of 15000.
            if (keys.peek().periodIndex != periodIndex) {
                long periodDurationMs = getPeriodDurationMs(periodIndex);
                // A dropped period of unknown length adds nothing to the shift.
                if (periodDurationMs != -9223372036854775807L) {
                    shiftMs += periodDurationMs;
                }
            } else {
                Period period = getPeriod(periodIndex);
                ArrayList<AdaptationSet> adaptationSets = copyAdaptationSets(period.adaptationSets, keys);
                copyPeriods.add(
                        new Period(period.id, period.startMs - shiftMs, adaptationSets, period.eventStreams));
            }
        }
        long newDuration = durationMs == -9223372036854775807L ? -9223372036854775807L : durationMs - shiftMs;

        return new DashManifest(
                availableStartTimeMs,
                newDuration,
                minBufferTimeMs,
                dynamic,
                minUpdatePeriodMs,
                timeShiftBufferDepthMs,
                suggestedPresentationDelayMs,
                publishTimeMs,
                serviceDescription,
                utcTiming,
                programInfo,
                baseUri,
                copyPeriods);
    }
}
