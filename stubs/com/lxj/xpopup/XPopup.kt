// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): XPopup.Builder, which carries the settings to the popup it shows.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

class XPopup {
    class Builder(private val context: Context) {
        private val info = BasePopupView.PopupInfo()

        fun dismissOnBackPressed(b: Boolean) = apply { info.dismissOnBackPressed = b }
        fun dismissOnTouchOutside(b: Boolean) = apply { info.dismissOnTouchOutside = b }
        fun hasShadowBg(b: Boolean) = apply { info.hasShadowBg = b }
        fun shadowBgColor(color: Int) = apply { info.shadowBgColor = color }
        /**
         * Stored but never read here: popups appear and vanish at once, whereas XPopup animates
         * them over this duration.
         */
        fun animationDuration(ms: Int) = apply { info.animationDuration = ms }
        fun popupAnimation(a: PopupAnimation?) = apply { info.popupAnimation = a }
        fun isDestroyOnDismiss(b: Boolean) = apply { info.isDestroyOnDismiss = b }

        fun asCustom(popupView: BasePopupView?): BasePopupView = popupView!!.also { it.popupInfo = info }
    }
}
