package unnamed

/** An audio format's description (Mapper). */
interface AudioFormatInfo
