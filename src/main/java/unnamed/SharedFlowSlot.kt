package unnamed

import kotlin.jvm.JvmField

import kotlinx.coroutines.flow.SharedFlowImpl

/**
 * Slot of a [SharedFlowImpl] that holds an index taken from the flow.
 */
class SharedFlowSlot : SelectClauseSource<SharedFlowImpl<*>>() {
    @JvmField
    var cont: wk3<dh3>? = null

    override fun isSelectable(impl: SharedFlowImpl<*>) : Boolean {
        // the slot is already taken
        if (index >= 0) return false
        index = impl.曓垜垜曓垜曓嚫渆垜()
        return true
    }

    override fun createClauses(impl: SharedFlowImpl<*>): Array<out wk3<dh3>?> {
        if (DebugFlags.assertionsEnabled() && index < 0) throw AssertionError()
        val freeIndex = index
        index = -1L
        cont = null
        return impl.嚫渆渆曓曓曓垜嚫(freeIndex)
    }

    @JvmField
    var index = -1L // -1 while the slot is free
}
