// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): CenterPopupView, the popup content centred on the screen.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
