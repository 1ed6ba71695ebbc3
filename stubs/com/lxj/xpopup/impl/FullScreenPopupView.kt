// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): FullScreenPopupView, the popup content fills the screen.
package com.lxj.xpopup.impl

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams = popupContentView.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT; height = LayoutParams.MATCH_PARENT
        }
    }
}
