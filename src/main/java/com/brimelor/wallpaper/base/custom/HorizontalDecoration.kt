/*
 * A decoration for a horizontal RecyclerView. It gives the first item a left margin and the last
 * item a right margin, each equal to half the parent's width minus half the item's width, so the
 * end items can sit centred. The margins are set in a posted runnable by rewriting the child's
 * layout params; outRect is not filled.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    private var itemOffset: Int = 0
    /**
     * The first positive offset is cached and reused for every item.
     */
    private fun getOffset(parent: RecyclerView, view: View): Int {
        if (itemOffset <= 0) {
            itemOffset = calculateOffset(parent, view);
        }
        return itemOffset;
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) //获取位置
        Tag.defaultTag(
            StringDecoder.decode("") + position + StringDecoder.decode("") + parent.childCount
        )
        val params = view.layoutParams as RecyclerView.LayoutParams
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        // Posting defers the work until after layout, so view.width is known.
        view.post(Runnable {
            val itemOffset = getOffset(parent, view)
            this@HorizontalDecoration.itemOffset = itemOffset
            when (position) {
                0 -> {
                    params.setMargins(itemOffset, 0, 0, 0)
                }
                // With one item, position 0 matches the first branch, so it gets only the left
                // margin.
                itemCount - 1 -> {
                    params.setMargins(0, 0, itemOffset, 0)
                }
                else -> {
                    params.setMargins(0, 0, 0, 0)
                }
            }
            view.layoutParams = params
            super.getItemOffsets(outRect, view, parent, state)
        })
    }

    fun calculateOffset(rv: RecyclerView, view:View): Int {
        val parentWidth = if(rv.width==0) rv.measuredWidth else rv.width
        val childWidth = view.measuredWidth
        val childWidth2 = view.width
        // A 1080 px parent and a 300 px child give 540 - 150 = 390 px.
        val offset = (parentWidth )/2 - childWidth2/2
        return offset
    }
}
