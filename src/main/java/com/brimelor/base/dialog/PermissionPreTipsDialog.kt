/*
 * Centered popup, opened through the companion show(), that tapping outside does not close. Its
 * confirm button runs the callback before dismissing. A custom message replaces the layout's text
 * only when it is non-empty.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import com.lxj.xpopup.XPopup

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val callback: Function0<Unit>,
    private val message :String ="",
) : BaseCenterPopupView(context) {

    companion object {

        fun show(
            context: Context,
            message :String ="",
            callback: Function0<Unit>,
        ) {
            // The constructor is private, so outside code can create and display this dialog only
            // through this builder call.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, callback,message))
                .show()
        }
    }

    private lateinit var binding : DialogPermissionPreTipsBinding

    override fun getImplLayoutId() = R.layout.dialog_permission_pre_tips

    override fun onCreate() {
        super.onCreate()
        // The binding is set here, after the layout exists, so nothing may read it before onCreate
        // runs.
        binding = DialogPermissionPreTipsBinding.bind(contentView)
        binding.tvConfirm.setOnClickListener {
            callback.invoke()
            dismiss()
        }
        if (message.isNotEmpty())binding.tvMessage.text = message
    }
}
