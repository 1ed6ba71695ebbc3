package unnamed

/** Posted on EventBus when the user leaves a result page to make another one. */
class EventMessage
