package unnamed

/** Ends the loading state once the guide's material request has answered. */
object TrackManager {
    fun onRequestDone() = EventTracker4.dismiss()
}
