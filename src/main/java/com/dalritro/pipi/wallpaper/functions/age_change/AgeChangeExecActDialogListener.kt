package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Initializer
import unnamed.VipDialogListener

class AgeChangeExecActDialogListener(
    private val onDismiss: Initializer<Unit>
): VipDialogListener {

    override fun close() {
        super.close()
    }

    override fun onConfirm() {
        onDismiss.invoke()
    }
}
