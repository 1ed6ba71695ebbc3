// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the classic load-more footer, a plain
// view here (the stand-in layout does not load more).
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class ClassicsFooter @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : View(context, attrs)
