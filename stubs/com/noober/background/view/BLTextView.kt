// Stand-in for BackgroundLibrary (com.noober.background, not served): BLTextView, a plain AppCompatTextView here (the library's
// bl_* XML background attributes are not read; code sets backgrounds through DrawableCreator).
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet

open class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr)
