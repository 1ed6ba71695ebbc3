/*
 * Marks a closed channel. It acts as both a pending sender and a receive slot, so a sender or
 * receiver that meets it resumes at once and reads the closed state from the exception properties.
 */
package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Represents closed channel.
 */
class ClosedChannel<E>(
    /**
     * Contains optional exceptional cause associated with the closed channel.
     */
    @JvmField
    public val cause: Throwable?
) : PendingSend(), ReceiveSlot<E> {
    /**
     * Calls the descriptor's method if one is given, then returns RESUME_TOKEN, so a resume
     * against a closed channel always succeeds.
     */
    override fun tryResumeSend(element: E, desc: LockFreeLinkedListNode.u579cu579cu66d3u66d3?): Symbol {
        desc?.垜垜曓曓()
        return ChannelSymbols.RESUME_TOKEN
    }

    override fun completeResumeSend(closed: ClosedChannel<*>) {
        if (DebugChecks.assertionsEnabled()) throw AssertionError()
    }

    override fun completeReceive(element: E) {}

    override val offerResult: ClosedChannel<E>
        get() = this

    override fun tryResumeReceive(desc: LockFreeLinkedListNode.u579cu579cu66d3u66d3?): Symbol {
        desc?.垜垜曓曓()
        return ChannelSymbols.RESUME_TOKEN
    }

    override fun completeResumeReceive() {}

    override val receiveResult: ClosedChannel<E>
        get() = this

    /**
     * Without a cause, each read builds a new ClosedSendChannelException.
     */
    val sendException: Throwable
        get() = cause ?: ClosedSendChannelException("Channel was closed")

    /**
     * Without a cause, each read builds a new ClosedReceiveChannelException.
     */
    val receiveException: Throwable
        get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun toString(): String = "Closed@${DebugStrings.hexAddress(this)}[$cause]"
}
