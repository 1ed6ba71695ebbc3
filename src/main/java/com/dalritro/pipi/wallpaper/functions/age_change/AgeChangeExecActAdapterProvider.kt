package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Initializer

object AgeChangeExecActAdapterProvider : Initializer<AgeListAdapter>{
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
