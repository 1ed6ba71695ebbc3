/*
 * Handles the outcome of an age change task for one list item. In both cases it first ends the
 * EventTracker4 tracking. A failure only shows a toast and leaves the item unchanged. A success
 * uses up one remaining count, stores the result on the item and hands the item to
 * AgeChangeExecAct.finishUnlock.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.TaskCallback

class AgeChangeExecActCallback(
    private val bean: AgeChangeBean,
    private val act: AgeChangeExecAct
) : TaskCallback {
    override fun onError(error: TaskError) {
        EventTracker4.finish()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    override fun onSuccess(model: AgeChangeTaskBean) {
        EventTracker4.finish()
        SpecialEffectsModuleHelper.instance.decrementRemainingCount()
        // Stored before finishUnlock, so the activity finds the result on the item it receives.
        bean.ageChangeTaskBean = model
        AgeChangeExecAct.finishUnlock(act,bean)
    }
}
