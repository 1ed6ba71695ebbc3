/*
 * Lets a blocked thread be interrupted when a job is cancelled. A compare-and-set state machine
 * ensures that only one of interruption or disposal wins. register subscribes to the job, and
 * cancel interrupts the creating thread once. disposeOnce then unsubscribes, or clears the
 * interrupt flag if interruption already happened, so register must come before disposeOnce.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Interrupts the thread that created it when invoked, unless it was disposed first.
 */
class InterruptOnCancel(
    private val job: Job
) : Function1<Throwable?, Unit> {
    /**
     * Captured at construction, so the object must be created on the thread that will be
     * interrupted.
     */
    private val thread = Thread.currentThread()

    @Volatile
    private var _state = 0 // 0: working, 1: disposed, 2: interrupting, 3: interrupted
    private var disposableHandle: DisposableHandle? = null

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    /** Interrupts the thread once, unless already disposed or interrupted. */
    fun cancel(cause: Throwable?) {
        while (true) {
            _state.let { state ->
                when (state) {
                    // Only the caller that moves the state from 0 to 2 interrupts, so the thread
                    // is interrupted at most once.
                    0 -> if (STATE_UPDATER.compareAndSet(this, state, 2)) {
                        thread.interrupt()
                        _state = 3
                        return
                    }
                    1, 2, 3 -> return
                    else -> illegalState(state)
                }
            }
        }
    }

    fun disposeOnce() {
        while (true) {
            _state.let { state ->
                when (state) {
                    0 -> if (STATE_UPDATER.compareAndSet(this, state, 1)) {
                        disposableHandle?.dispose()
                        return
                    }
                    // Spins while another thread is between interrupt() and writing 3.
                    2 -> Unit // wait until cancelling thread sets state to 3
                    3 -> {
                        // Clears the interrupt that cancel delivered, so it does not carry over
                        // into the thread's later work.
                        Thread.interrupted()
                        return
                    }
                    else -> illegalState(state)
                }
            }
        }
    }

    fun register() {
        // After subscribing, the loop accepts states 0, 2 and 3. State 1 throws, so disposeOnce
        // must not run before register.
        disposableHandle = job.registerHandler(true, true, this)

        while (true) {
            _state.let { state ->
                when (state) {
                    0 -> if (STATE_UPDATER.compareAndSet(this, state, 0)) {
                        return
                    }
                    2, 3 -> return
                    else -> illegalState(state)
                }
            }
        }
    }

    private fun illegalState(state: Int): Nothing = throw IllegalStateException("Illegal state $state")

    private companion object {
        private val STATE_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(InterruptOnCancel::class.java, InterruptOnCancel::_state.name)
    }
}
