package unnamed

object EventTracker {

    fun trackEvent(category: String, action: String) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJsonWithDefaults(
                screenName = StringDecoder.decode(""),
                screenGroup = StringDecoder.decode(""),
                screen1 = category,
                screen2 = action,
                event22 = EventParamBuilder.param(EventKeys.EVENT_KEY),
                extra = EventParamBuilder.extraParam(EventKeys.EVENT_KEY),
            )
        )
    }

    fun trackError(category: String, action: String) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJsonWithDefaults(
                screenName = StringDecoder.decode(""),
                screenGroup = StringDecoder.decode(""),
                screen1 = category,
                screen2 = action,
                event22 = EventParamBuilder.param(EventKeys.EVENT_KEY),
                extra = EventParamBuilder.extraParam(EventKeys.EVENT_KEY),
            )
        )
    }
}
