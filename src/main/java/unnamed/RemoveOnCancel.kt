/*
 * Cancellation handler holding one lock-free list node; invoking it or cancelling it runs the same
 * single call on that node, whatever the cause.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemoveOnCancel(private val node: LockFreeLinkedListNode) : CancelHandler() {
    override fun invoke(cause: Throwable?) = onCancellation(cause)
    override fun toString() = "RemoveOnCancel[$node]"

    override fun onCancellation(cause: Throwable?) {
        node.垜嚫曓嚫渆曓嚫嚫()
    }

}
