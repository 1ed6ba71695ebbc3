// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): CenterPopupView, the popup content centred on the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.View

open class CenterPopupView(context: Context) : BasePopupView(context) {
    /** XPopup's CenterPopupView.contentView: the view inflated from getImplLayoutId(). */
    protected val contentView: View
        get() = popupContentView.getChildAt(0) ?: popupContentView
}
