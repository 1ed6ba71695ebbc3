package unnamed

/** Base of the coroutine marker holders (ConstantsHolder). */
abstract class BaseCoroutineMarker
