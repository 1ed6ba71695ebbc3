/*
 * Adapts the VIP dialog's confirm action to a plain callback; closing keeps the interface's
 * default behaviour and does not invoke it.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipDialogListener

class AgeChangeExecActDialogListener(
    private val onDismiss: Function0<Unit>
): VipDialogListener {

    override fun close() {
        super.close()
    }

    override fun onConfirm() {
        onDismiss.invoke()
    }
}
