/*
 * Adapts a java.util.concurrent Executor into a coroutine dispatcher that also handles delays and
 * timeouts. Dispatch hands each task, possibly wrapped by the current hook, to the executor; on
 * rejection it cancels the task's context and re-dispatches to a fallback dispatcher. Delayed
 * resumption and timeouts use the executor's own scheduling when it is a ScheduledExecutorService,
 * and use DelayFallback otherwise or when scheduling is rejected. Equality and hashing follow
 * executor identity.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher(), Delay {
    init {
        DispatcherRegistry.prepareExecutor(executor)
    }

    /**
     * Only ExecutorService instances are shut down; a plain Executor is left untouched.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val scheduledExecutor = (executor as? ScheduledExecutorService)
        val future = scheduledExecutor?.let { scheduleTask(it, ResumeTask(this, continuation), continuation.context, timeMillis) }
        if (future != null) {
            continuation.cancelFutureOnCancel(future)
        } else {
            // Reached when the executor cannot schedule, or when scheduling was rejected.
            DelayFallback.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val scheduledExecutor = (executor as? ScheduledExecutorService)
        val future = scheduledExecutor?.let { scheduleTask(it, block, context, timeMillis) }
        return future?.let { DisposableFutureHandle(future) } ?:
        DelayFallback.invokeOnTimeout(timeMillis, block, context)
    }

    private fun scheduleTask(executor: ScheduledExecutorService, block: Runnable, context: CoroutineContext, timeMillis: Long): ScheduledFuture<*>? {
        return try {
            executor.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            // Rejection cancels the context and returns null, which routes callers to
            // DelayFallback.
            reportRejection(context, e)
            null
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            // An installed hook may wrap the task before it is executed
            val wrapper = HookRegistry.currentHook()?.wrapTask(block) ?: block
            executor.execute(wrapper)
        } catch (e: RejectedExecutionException) {
            HookRegistry.currentHook()?.onTaskRejected()
            reportRejection(context, e)
            // The block still runs on the fallback dispatcher even though its context was just
            // cancelled.
            DefaultDispatcher.fallbackDispatcher().dispatch(context, block)
        }
    }

    private fun reportRejection(context: CoroutineContext, e: RejectedExecutionException) {
        cancelContext(context, CancellationHelper.createCancellationException("The task was rejected", e))
    }

    /**
     * Equal only when both wrap the same executor instance, matching the identity-based hashCode.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}
