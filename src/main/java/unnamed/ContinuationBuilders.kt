@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.internal.InlineOnly

/**
 * Creates a coroutine with receiver [receiver]; it starts running when the returned
 * continuation is resumed with [Unit], and reports its outcome to [completion].
 */
@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).createCoroutineWithReceiver(receiver: R, completion: Continuation<T>): Continuation<Unit> =
    SafeContinuation(createCoroutineUnintercepted(receiver, completion).intercepted(), COROUTINE_SUSPENDED)

/**
 * Creates a coroutine without a receiver; it starts running when the returned
 * continuation is resumed with [Unit], and reports its outcome to [completion].
 */
@SinceKotlin("1.3")
public fun <T> (suspend () -> T).createCoroutine(completion: Continuation<T>): Continuation<Unit> =
    SafeContinuation(createCoroutineUnintercepted(completion).intercepted(), COROUTINE_SUSPENDED)

@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>) {
    val unintercepted = createCoroutineUnintercepted(receiver, completion)
    unintercepted.intercepted().resumeSuccess(Unit)
}

@SinceKotlin("1.3")
public fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    createCoroutineUnintercepted(completion).intercepted().resumeSuccess(Unit)
}

/**
 * Suspends until [block] resumes the given continuation; the continuation may be resumed only once.
 */
@SinceKotlin("1.3")
@InlineOnly
public suspend inline fun <T> suspendCoroutine(crossinline block: (Continuation<T>) -> Unit): T =
    suspendCoroutineUninterceptedOrReturn { c: Continuation<T> ->
        val safe = SafeContinuation(c.intercepted())
        block(safe)
        safe.getOrThrow()
    }

@SinceKotlin("1.3")
@InlineOnly
public inline val coroutineContext: CoroutineContext
    get() {
        throw NotImplementedError("Implemented as intrinsic")
    }

@SinceKotlin("1.3")
@InlineOnly
public inline fun <T> createContinuation(context: CoroutineContext, crossinline resumeWith: (Result<T>) -> Unit): Continuation<T> =
        object : Continuation<T> {
            override val context: CoroutineContext = context

            override fun resumeWith(result: Result<T>) = resumeWith(result)
        }

@SinceKotlin("1.3")
@InlineOnly
public inline fun <T> Continuation<T>.resumeSuccess(value: T) {
    resumeWith(Result.success(value))
}

@SinceKotlin("1.3")
@InlineOnly
public inline fun <T> Continuation<T>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
}
