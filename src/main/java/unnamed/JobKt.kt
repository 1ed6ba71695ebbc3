/*
 * Exposes job and coroutine-context operations as top-level and extension functions. Each one
 * passes its arguments unchanged to JobImpl or FutureCancellation and returns what they return, so
 * all behaviour lives in those delegates. The HIDDEN deprecated functions cannot be called from
 * source but stay in the binary for code already built against them.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmName

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Returns a CompletableJob; a null parent is passed through to JobImpl as null.
 */
fun getJob(parent: Job? = null): CompletableJob {
    return JobImpl.getJob(parent)
}

/**
 * Unlike getJob, this one is typed to return a plain Job, and it keeps the JVM name Job.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName("Job")
fun Job(parent: Job? = null): Job {
    return JobImpl.Job(parent)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun Job.cancelWithCause(cause: Throwable? = null) {
    JobImpl.cancelWithCause(this, cause)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun Job.completeJob() {
    JobImpl.completeJob(this)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.isCancelledWith(cause: Throwable? = null): Boolean {
    return JobImpl.isCancelledWith(this, cause)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.ensureActiveWith(cause: Throwable? = null) {
    JobImpl.ensureActiveWith(this, cause)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.ensureActiveHidden() {
    JobImpl.ensureActiveHidden(this)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.checkActive() {
    JobImpl.checkActive(this)
}

/**
 * The cause defaults to null, and JobImpl decides what a null cause means.
 */
fun CoroutineContext.cancel(cause: CancellationException? = null) {
    JobImpl.cancel(this, cause)
}

/**
 * Here JobImpl cancels the context's children, whereas cancel targets the context itself.
 */
fun CoroutineContext.cancelContextChildren(cause: CancellationException? = null) {
    JobImpl.cancelContextChildren(this, cause)
}

fun CoroutineContext.start() {
    JobImpl.start(this)
}

fun CoroutineContext.isActive(): Boolean {
    return JobImpl.isActive(this)
}

fun CoroutineContext.currentJob(): Job {
    return JobImpl.currentJob(this)
}

/**
 * The continuation is an explicit argument and the result is Any?, so a caller must hand on
 * whatever JobImpl.join returns instead of treating it as plain completion.
 */
fun Job.join(continuation: SuspendContinuation<in UnitValue>): Any? {
    return JobImpl.join(this, continuation)
}

fun Job.ensureActive() {
    JobImpl.ensureActive(this)
}

fun Job.cancelWithMessage(message: String, cause: Throwable? = null) {
    JobImpl.cancelWithMessage(this, message, cause)
}

fun Job.invokeOnCompletionHandle(handle: DisposableHandle): DisposableHandle {
    return JobImpl.invokeOnCompletionHandle(this, handle)
}

fun Job.cancelChildren(cause: CancellationException? = null) {
    JobImpl.cancelChildren(this, cause)
}

/**
 * The cancellation link between the continuation and the future is set up by FutureCancellation.
 */
fun CancellableContinuation<*>.cancelFuture(future: Future<*>) {
    FutureCancellation.cancelFuture(this, future)
}

/**
 * InternalCoroutinesApi marks this as opt-in API; callers can dispose the returned handle to drop
 * the link.
 */
@InternalCoroutinesApi
fun Job.cancelFutureOnCompletion(future: Future<*>): DisposableHandle =
    FutureCancellation.cancelFutureOnCompletion(this, future)
