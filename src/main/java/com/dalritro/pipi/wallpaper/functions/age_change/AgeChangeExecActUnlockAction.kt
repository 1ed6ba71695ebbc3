package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Initializer

class AgeChangeExecActUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val owner: AgeChangeExecAct,
    private val position: Int
) : Initializer<Unit>{

    override fun invoke() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.refreshItem(owner,position)
    }
}
