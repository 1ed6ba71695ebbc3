package unnamed

/** A listener of audio events (AudioPlayerListener). */
interface AudioEventListener
