package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class LaunchCoroutine<T>(parentContext: CoroutineContext, block: suspend CoroutineContextHolder.() -> T) : AbstractCoroutine<T>(parentContext, false) {

    // Created without starting; the body runs only when the hook below fires
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCancellable(this)
    }
}
