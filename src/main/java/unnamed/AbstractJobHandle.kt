/*
 * Base for a completion handler attached to a JobSupport; job must be assigned before dispose or
 * toString, and dispose removes this node from it.
 */
package unnamed

import kotlinx.coroutines.JobSupport

abstract class AbstractJobHandle : CompletionHandlerBase(), DisposableHandle, CancelledState {
    lateinit var job: JobSupport

    override fun dispose() = job.removeNode(this)
    override fun isActive(): Boolean = true
    override fun getParentHandle(): ParentHandle? = null
    override fun toString() = "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"
}
