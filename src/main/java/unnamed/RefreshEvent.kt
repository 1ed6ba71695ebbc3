package unnamed

/** EventBus event: the home screen should refresh (shows its top ad); [type] says why. */
class RefreshEvent(val type: Int)
