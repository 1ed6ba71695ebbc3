package unnamed

/** The channel an APK was packed for and the other values packed with it (ChannelReader). */
class ChannelInfo(val channel: String?, val extraInfo: Map<String, String>)
