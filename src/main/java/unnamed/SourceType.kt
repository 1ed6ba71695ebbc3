package unnamed

/** A kind of media source (MediaTrackSource). */
interface SourceType
