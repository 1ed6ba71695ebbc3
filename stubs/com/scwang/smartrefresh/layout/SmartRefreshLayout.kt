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

    /** The load-more footer; the stand-in keeps it but does not load more. */
    var refreshFooter: View? = null
        private set

    init {
        defaultHeaderCreator?.let { refreshHeader = it(context, this) }
        defaultFooterCreator?.let { refreshFooter = it(context, this) }
    }

    companion object {
        private var defaultHeaderCreator: ((Context, SmartRefreshLayout) -> View)? = null
        private var defaultFooterCreator: ((Context, SmartRefreshLayout) -> View)? = null

        /** The header every layout made afterwards starts with. */
        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: (Context, SmartRefreshLayout) -> View) {
            defaultHeaderCreator = creator
        }

        /** The footer every layout made afterwards starts with. */
        @JvmStatic
        fun setDefaultRefreshFooterCreator(creator: (Context, SmartRefreshLayout) -> View) {
            defaultFooterCreator = creator
        }
    }

    fun finishRefresh() = apply { isRefreshing = false }
}
