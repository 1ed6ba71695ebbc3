package unnamed

import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoopDispatcher : CoroutineDispatcher() {
    private var taskQueue: TaskQueue<DispatchTask<*>>? = null

    // how many active ways is this loop being used
    private var useCount: Long = 0

    // unconfined uses are counted in the upper 32 bits
    private fun useCountDelta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (areAssertionsEnabled() && useCount != 0L) throw AssertionError()
        if (shutdownRequested) shutdown()
    }

    open val isImmediate: Boolean get() = false

    open fun shutdown() {}

    fun isUnconfinedLoopActive(): Boolean = useCount >= useCountDelta(true)

    open val isIdle: Boolean get() = isQueueEmpty

    // records whether shutdown was requested, so it runs once the use count drops to zero
    private var shutdownRequested = false

    final override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        parallelism.checkParallelism()
        return this
    }

    val isActive: Boolean
        get() = useCount > 0

    val isQueueEmpty: Boolean get() = taskQueue?.isEmpty ?: true
    open val nextTaskTime: Long
        get() {
            val queue = taskQueue ?: return Long.MAX_VALUE
            return if (queue.isEmpty) Long.MAX_VALUE else 0
        }

    open val processingDelay: Long
        get() {
            return if (processTask()) 0L else Long.MAX_VALUE
        }

    /**
     * Runs the next queued task, if any. Returns whether a task was run.
     */
    fun processTask(): Boolean {
        val task = taskQueue?.removeFirstIfOrNull() ?: return false
        task.run()
        return true
    }

    fun enqueueTask(task: DispatchTask<*>) {
        taskQueue
            .let {
                if (it == null) {
                    TaskQueue<DispatchTask<*>>().also { q ->
                        taskQueue = q
                    }
                } else it
            }
            .addLast(task)
    }
}
