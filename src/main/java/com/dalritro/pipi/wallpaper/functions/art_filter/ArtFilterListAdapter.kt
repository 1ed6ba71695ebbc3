/*
 * Binds `FilterItem`s to rows whose layout depends on item type: type 0 uses one layout, and types
 * 1 to 4 share another. A single selected index is compared with each row's position at bind time
 * to show or hide the selection marks. Callers change that index through `setSelectedPosition`,
 * and must refresh the rows themselves.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.FilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted before any selection.
     */
    private var selectedPosition = 0

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(selectIndex: Int) {
        selectedPosition = selectIndex
    }

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        val index = holder.layoutPosition
        // Type 0 rows bind no image or text; only their selection marks change.
        if (item.itemType != 0){
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageRes)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }
        // Both marks are set on every bind because rows are recycled and may still show an earlier
        // state.
        if (index == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.GONE

        }
    }
}
