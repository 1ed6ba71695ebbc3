package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

// Coroutine whose block is created up front and only run once it is started
internal class CoroutineBlockJob(
    parent: CoroutineContext,
    block: suspend CoroutineContextHolder.() -> Unit
) : AbstractCoroutine2(parent, initParentJob = false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() = continuation.startCoroutineCancellable(this)
}
