/*
 * Binds AgeChangeBean items into a RecyclerView list with two row types and marks one row as
 * selected. Rows of type 1 also get an icon and a description. Every row then has its info
 * background and check mark set, depending on whether its position equals selectedPosition.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null) {

    /**
     * Type 0 and type 1 rows inflate different layouts. Both layouts need tvInfo and imgSelect,
     * because the selection styling below runs for every row, not only type 1.
     */
    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)

    }

    /**
     * Position of the highlighted row, starting at 0. convert reads it only when a row is bound,
     * so changing it does not redraw the rows by itself.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: AgeChangeBean) {
        val position = holder.layoutPosition

        if (item.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.des
        }

        if (position == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }

    }

}
