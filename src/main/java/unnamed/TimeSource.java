package unnamed;

/** A segment timeline seen as time: a relative time made absolute, and the length (-1 while unbounded). */
public interface TimeSource {
    long toAbsolute(long relativeTimeUs);

    long getLength();
}
