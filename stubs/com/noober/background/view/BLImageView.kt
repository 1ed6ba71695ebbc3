// Stand-in for BackgroundLibrary (com.noober.background, not served): BLImageView, a plain AppCompatImageView here (the library's
// bl_* XML background attributes are not read; code sets backgrounds through DrawableCreator).
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet

open class BLImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr)
