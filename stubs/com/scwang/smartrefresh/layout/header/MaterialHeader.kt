// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the material refresh header, a plain
// view here (the stand-in layout shows SwipeRefreshLayout's spinner).
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class MaterialHeader @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : View(context, attrs)
