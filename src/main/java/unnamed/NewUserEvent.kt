package unnamed

/** EventBus event: show the new-user gift; [type] 1 picks the second gift ad. */
class NewUserEvent(val type: Int)
