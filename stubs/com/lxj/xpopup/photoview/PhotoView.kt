// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): its PhotoView, an ImageView (named as a type by the app).
package com.lxj.xpopup.photoview

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView(context: Context) : AppCompatImageView(context)
