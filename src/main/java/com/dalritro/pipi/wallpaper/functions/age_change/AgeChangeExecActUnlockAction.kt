/*
 * Marks one list item unlocked and asks AgeChangeExecAct to refresh that row.
 */
package com.dalritro.pipi.wallpaper.functions.age_change


class AgeChangeExecActUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val owner: AgeChangeExecAct,
    private val position: Int
) : Function0<Unit>{

    override fun invoke() {
        // Set before the refresh so the redrawn row at position shows the unlocked state.
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.refreshItem(owner,position)
    }
}
