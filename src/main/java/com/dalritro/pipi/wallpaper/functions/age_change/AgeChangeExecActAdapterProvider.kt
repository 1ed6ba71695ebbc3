/*
 * Builds a fresh AgeListAdapter on each call, as a stateless factory object.
 */
package com.dalritro.pipi.wallpaper.functions.age_change


object AgeChangeExecActAdapterProvider : Function0<AgeListAdapter>{
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
