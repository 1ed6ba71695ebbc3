// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): BottomPopupView, the popup content at the bottom, full width.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun contentGravity(): Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams = popupContentView.layoutParams.apply { width = LayoutParams.MATCH_PARENT }
    }
}
