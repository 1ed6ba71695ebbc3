// Stand-in for drake BRV com.drake.brv.PageRefreshLayout: a layout holding a list, with a page counter; onRefresh runs
// on refresh() and on loadMore(), addData fills the RecyclerView inside and keeps whether more pages follow.
// (The served SmartRefreshLayout 2.1.0 extends support-library types that are not on the class path, so it is a FrameLayout.)
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var index: Int = startIndex
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    var hasMore: Boolean = true
        private set

    fun loadMore() {
        if (!hasMore) return
        index++
        onRefresh?.invoke(this)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun refresh() {
        index = startIndex
        onRefresh?.invoke(this)
    }

    fun addData(data: List<Any?>?, adapter: BindingAdapter? = null, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val target = adapter ?: findRecycler(this)?.adapter as? BindingAdapter ?: return
        if (index == startIndex) target.models = data ?: emptyList<Any?>() else target.addModels(data)
        this.hasMore = target.hasMore()
    }

    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        this.hasMore = success && hasMore
    }

    private fun findRecycler(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecycler(view.getChildAt(i))?.let { return it }
        return null
    }

    companion object {
        var startIndex = 1
    }
}
