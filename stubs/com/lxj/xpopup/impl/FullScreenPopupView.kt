// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): FullScreenPopupView, the popup content fills the screen.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    /** The view inflated from getImplLayoutId(). */
    protected lateinit var contentView: View

    override fun initPopupContent() {
        super.initPopupContent()
        contentView = popupContentView.getChildAt(0) ?: popupContentView
        popupContentView.layoutParams = popupContentView.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT; height = LayoutParams.MATCH_PARENT
        }
    }
}
