/*
 * Reports each newly seen item of a RecyclerView once: attach hooks a scroll listener, and
 * whenever scrolling settles to idle, reportVisibleItems asks the RecyclerHelper for the label of
 * each completely visible position and sends unseen, non-empty labels to the callback. reportedIds
 * remembers what was sent, survives detach and is reset only by clearReportedIds.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.RecyclerHelper

/**
 * 监听列表中完整可见的条目，如果该条目未被记录下来，记录下来并通过回调通知
 */
class ListDataEventHelper {
    var dataSource: RecyclerHelper? = null
    var reportedIds: ArrayList<String> = ArrayList()
    var eventCallback: (EventBean) -> Unit = {}
    /**
     * Items already on screen are not reported here; that waits for the first idle scroll state or
     * a direct call to reportVisibleItems.
     */
    fun attach(dataSource: RecyclerHelper, eventCallback: (EventBean) -> Unit) {
        this.dataSource = dataSource
        this.eventCallback = eventCallback
        dataSource.recyclerView?.addOnScrollListener(scrollListener)
    }

    fun detach() {
        dataSource?.recyclerView?.removeOnScrollListener(scrollListener)
    }

    fun reportVisibleItems() {
        try {
            val layoutManager = dataSource?.recyclerView?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyVisibleItemPosition =
                    layoutManager.findLastCompletelyVisibleItemPosition()
                // E.g. positions 3..5 labelled a, b, a send a and b once. With no completely
                // visible item both ends are -1, so the loop runs once with -1; a thrown exception
                // is printed and labels added before it stay recorded.
                for (i in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                    val label = dataSource?.getItemLabel(i) ?: ""
                    if (!reportedIds.contains(label) && !TextUtils.isEmpty(label)) {
                        reportedIds.add(label)
                        eventCallback.invoke(EventBean(label))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearReportedIds() {
        reportedIds.clear()
    }

    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    @Keep
    data class EventBean(var beanId: String)
}
