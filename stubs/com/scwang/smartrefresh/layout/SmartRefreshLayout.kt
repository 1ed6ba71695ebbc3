// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served). The served 2.x kernel
// (io.github.scwang90 2.1.0) is built on the old support library, which this AndroidX app does not carry, so the pull
// to refresh is handed on to AndroidX's SwipeRefreshLayout; the 1.x calls the app makes are kept.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    /** The header view; SwipeRefreshLayout draws its own spinner in its place. */
    var refreshHeader: View? = null
        private set

    fun setRefreshHeader(header: View) = apply { refreshHeader = header }

    fun finishRefresh() = apply { isRefreshing = false }
}
