/*
 * Models the media as one seekable segment. Every time maps to index 0 and position 0, both point
 * counts are 1, and the segment lasts exactly the duration the caller passes in.
 */
package unnamed;

import com.google.android.exoplayer2.C;

public final class ConstantSeekMap implements SeekIndex {

	private final SeekPointSet seekPoints;

	public ConstantSeekMap(SeekPointSet seekPoints) {
		this.seekPoints = seekPoints;
	}

	@Override
	public boolean isSeekable() {
		return true;
	}

	@Override
	public long getDurationUs(long durationUs, long nowUs) {
		// The overall duration is reported as unset, so callers have to use the duration they
		// already hold.
		return C.TIME_UNSET;
	}

	@Override
	public SeekPointSet getSeekPoints(long timeUs) {
		// The same set is returned whatever time is requested.
		return seekPoints;
	}

	@Override
	public long getPosition(long timeUs) {
		return 0;
	}

	@Override
	public long getIndex(long timeUs, long durationUs) {
		return 0;
	}

	@Override
	public long getPointDurationUs(long index, long durationUs) {
		return durationUs;
	}

	@Override
	public long getAvailablePointCount(long durationUs, long nowUs) {
		return 1;
	}

	@Override
	public long getPointCount(long durationUs) {
		return 1;
	}

	@Override
	public long getFirstIndex() {
		return 0;
	}

	@Override
	public long getFirstAvailableIndex(long durationUs, long nowUs) {
		return 0;
	}
}
