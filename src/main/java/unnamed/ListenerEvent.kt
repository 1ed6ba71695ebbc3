package unnamed

/** An event handed to EventListener2. */
interface ListenerEvent
