/*
 * Forwards tracking events to EventTracker5 as an event JSON built with default fields, putting
 * the caller's category in screen1 and the action in screen2. track turns a numeric step into its
 * decimal string and uses it as the category, with an empty action. For example, track(1) sends
 * category "1" and action "". trackError builds exactly the same payload as trackEvent.
 */
package unnamed

object EventTracker {

    /** The SDK side reports its numbered steps (e.g. 1: the privacy policy is requested) as events. */
    @JvmStatic
    fun track(step: Int) = trackEvent(step.toString(), "")

    /**
     * The event name, screen name and screen group come from StringDecoder. event22 and extra both
     * come from EventParamBuilder with EventKeys.EVENT_KEY.
     */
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
