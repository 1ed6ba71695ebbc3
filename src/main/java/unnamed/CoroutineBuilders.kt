/*
 * Suspends the calling coroutine and passes a CancellableContinuation to a block, returning its
 * result directly when the block resumes synchronously. suspendCoroutineCompat may reuse a
 * continuation through getOrCreateCancellable, while suspendCancellable always builds a fresh one
 * and initialises cancellability before the block runs. The remaining helpers attach cancellation
 * handlers.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

fun removeOnCancel(continuation: CancellableContinuation<*>, node: LockFreeLinkedListNode) {
	continuation.invokeOnCancellation(RemoveNodeOnCancel(node))
}

suspend inline fun <T> suspendCoroutineCompat(crossinline block: (CancellableContinuation<T>) -> Unit): T =
	suspendCoroutineUninterceptedOrReturn { continuation ->
		val cancellable = getOrCreateCancellable(continuation.intercepted())
		block(cancellable)
		// getResult yields the value if block already resumed, otherwise the suspension marker.
		cancellable.getResult()
	}

suspend inline fun <T> suspendCancellable(crossinline block: (CancellableContinuation<T>) -> Unit): T =
	suspendCoroutineUninterceptedOrReturn { continuation ->
		val cancellable = CancellableContinuationImpl(continuation.intercepted(), 1)
		cancellable.initCancellability()
		block(cancellable)
		cancellable.getResult()
	}

@InternalCoroutinesApi
fun CancellableContinuation<*>.attachHandler(handle: DisposableHandle) {
	invokeOnCancellation(DisposeHandleOnCancel(handle))
}

/** Reuses the continuation held by [delegate] when it can be reset, otherwise creates a new one. */
fun <T> getOrCreateCancellable(delegate: Continuation<T>): CancellableContinuationImpl<T> {
	if (delegate !is ReusableContinuation<T>) {
		return CancellableContinuationImpl(delegate, 1)
	}
	delegate.takeReusableContinuation()?.takeIf { it.resetForReuse() }?.let { return it }
	// A failed reset still wraps the same delegate, but with 2 instead of 1.
	return CancellableContinuationImpl(delegate, 2)
}
