/*
 * Timeline with no fixed length: it passes the segment descriptor's sequence offset and timescale
 * to BaseTimeline, converts relative times through convertToAbsolute, and reports length as -1.
 */
package unnamed;

public final class UnboundedTimeline extends BaseTimeline implements TimeSource {
  public UnboundedTimeline(
      long segmentDurationUs,
      long presentationOffset,
      SegmentInfo.SegmentDescriptor segmentInfo,
      boolean zeroBased) {
    super(segmentDurationUs, presentationOffset, segmentInfo.sequenceOffset, segmentInfo.timescale, zeroBased);
  }

  @Override
  public long toAbsolute(long relativeTimeUs) {
    return convertToAbsolute(relativeTimeUs);
  }

  @Override
  public long getLength() {
    return -1L;
  }
}
