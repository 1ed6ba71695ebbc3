// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): ImageViewerPopupView, only named as a type by the app.
package com.lxj.xpopup.core

import android.content.Context

open class ImageViewerPopupView(context: Context) : BasePopupView(context)
