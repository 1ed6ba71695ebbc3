// Stand-in for drake BRV com.drake.brv.DefaultDecoration: a plain spacing divider between items
// (HORIZONTAL = a gap below each item, VERTICAL = a gap after each item in a row).
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/**
 * This stub only reserves space through item offsets and draws nothing, whereas BRV's
 * DefaultDecoration also paints the divider in its set color or drawable.
 */
class DefaultDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL
    var size: Int = 1
        private set
    var startVisible: Boolean = false
    var endVisible: Boolean = false

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    fun includeVisible(visible: Boolean) {
        startVisible = visible
        endVisible = visible
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val first = position == 0
        val isLast = position == last
        when (orientation) {
            DividerOrientation.HORIZONTAL -> {
                if (first && startVisible) outRect.top = size
                if (!isLast || endVisible) outRect.bottom = size
            }
            DividerOrientation.VERTICAL -> {
                if (first && startVisible) outRect.left = size
                if (!isLast || endVisible) outRect.right = size
            }
            DividerOrientation.GRID -> outRect.set(0, 0, size, size)
        }
    }
}
