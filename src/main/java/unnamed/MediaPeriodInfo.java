/*
 * Immutable value describing a media period by id, microsecond positions and four flags. The
 * constructor rejects inconsistent flag combinations, and the two with-methods build copies
 * through that constructor, so every instance satisfies the same rules. equals and hashCode cover
 * all nine fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class MediaPeriodInfo {

  /** The identifier of the media period. */
  public final MediaSource.MediaPeriodId mediaPeriodId;

  /** The start position of the media period, in microseconds. */
  public final long startPositionUs;

  /** The requested content position, in microseconds. */
  public final long requestedContentPositionUs;

  /** The end position of the media period, in microseconds. */
  public final long endPositionUs;

  /** The duration of the media period, in microseconds. */
  public final long durationUs;

  /**
   * Required to be true whenever isFinal or isAtEndOfTimeline is true.
   */
  public final boolean isLastInTimelinePeriod;

  public final boolean isFinal;

  /**
   * When true, the constructor requires the other three flags to be false.
   */
  public final boolean isFollowedByDiscontinuity;

  public final boolean isAtEndOfTimeline;

  public MediaPeriodInfo(
      MediaSource.MediaPeriodId id,
      long startPositionUs,
      long requestedContentPositionUs,
      long endPositionUs,
      long durationUs,
      boolean isLastInTimelinePeriod,
      boolean isFinal,
      boolean isFollowedByDiscontinuity,
      boolean isAtEndOfTimeline) {
    // Assert internal consistency.
    Assertions.checkArgument(!isFinal || isLastInTimelinePeriod);
    // Together with the isFinal check above, the end-of-timeline flag may only be set on the last
    // period. For example, isFinal true with isLastInTimelinePeriod false is rejected.
    Assertions.checkArgument(!isAtEndOfTimeline || isLastInTimelinePeriod);
    // A discontinuity-followed period cannot also be last, final or at the end of the timeline.
    // For example, isFollowedByDiscontinuity and isFinal both true is rejected.
    Assertions.checkArgument(
        !isFollowedByDiscontinuity || (!isLastInTimelinePeriod && !isAtEndOfTimeline && !isFinal));

    this.mediaPeriodId = id;
    this.startPositionUs = startPositionUs;
    this.requestedContentPositionUs = requestedContentPositionUs;
    this.endPositionUs = endPositionUs;
    this.durationUs = durationUs;
    this.isLastInTimelinePeriod = isLastInTimelinePeriod;
    this.isFinal = isFinal;
    this.isFollowedByDiscontinuity = isFollowedByDiscontinuity;
    this.isAtEndOfTimeline = isAtEndOfTimeline;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MediaPeriodInfo that = (MediaPeriodInfo) o;
    // The cheap primitive comparisons run first, and the id is compared last through
    // Utils.areEqual.
    return startPositionUs == that.startPositionUs
        && requestedContentPositionUs == that.requestedContentPositionUs
        && endPositionUs == that.endPositionUs
        && durationUs == that.durationUs
        && isLastInTimelinePeriod == that.isLastInTimelinePeriod
        && isFinal == that.isFinal
        && isFollowedByDiscontinuity == that.isFollowedByDiscontinuity
        && isAtEndOfTimeline == that.isAtEndOfTimeline
        && Utils.areEqual(mediaPeriodId, that.mediaPeriodId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mediaPeriodId.hashCode();
    // The cast keeps only the low 32 bits. For example, 4294967301 (2^32 + 5) hashes like 5, so
    // such positions collide, but equal objects still hash equally.
    result = 31 * result + (int) startPositionUs;
    result = 31 * result + (int) requestedContentPositionUs;
    result = 31 * result + (int) endPositionUs;
    result = 31 * result + (int) durationUs;
    result = 31 * result + (isLastInTimelinePeriod ? 1 : 0);
    result = 31 * result + (isFinal ? 1 : 0);
    result = 31 * result + (isFollowedByDiscontinuity ? 1 : 0);
    result = 31 * result + (isAtEndOfTimeline ? 1 : 0);
    return result;
  }

  public MediaPeriodInfo withRequestedContentPositionUs(long requestedContentPositionUs) {
    // Returns this unchanged when the value matches, avoiding an allocation. Otherwise the copy
    // goes through the constructor, whose flag checks pass because the flags are copied as they
    // are.
    return requestedContentPositionUs == this.requestedContentPositionUs
        ? this
        : new MediaPeriodInfo(
            mediaPeriodId,
            startPositionUs,
            requestedContentPositionUs,
            endPositionUs,
            durationUs,
            isLastInTimelinePeriod,
            isFinal,
            isFollowedByDiscontinuity,
            isAtEndOfTimeline);
  }

  /**
   * Same pattern as withRequestedContentPositionUs, but replaces only the start position.
   */
  public MediaPeriodInfo withStartPositionUs(long startPositionUs) {
    return startPositionUs == this.startPositionUs
        ? this
        : new MediaPeriodInfo(
            mediaPeriodId,
            startPositionUs,
            requestedContentPositionUs,
            endPositionUs,
            durationUs,
            isLastInTimelinePeriod,
            isFinal,
            isFollowedByDiscontinuity,
            isAtEndOfTimeline);
  }
}
