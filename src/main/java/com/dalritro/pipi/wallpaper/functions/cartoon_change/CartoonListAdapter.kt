/*
 * Binds CartoonChangeBean rows to one of two layouts chosen by itemType: type 0 uses
 * item_cartoon_list_adapter_0, and type 1 uses item_cartoon_list_adapter and also gets its icon
 * drawn. selectedPosition is a plain field, so changing it redraws nothing until the caller
 * notifies the adapter.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>() {

    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    override fun convert(holder: BaseViewHolder, item: CartoonChangeBean) {
        val position = holder.layoutPosition
        if (item.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
        }
        // Rows other than the selected one hide the marker explicitly, so a recycled view never
        // keeps an old selection mark.
        if (position == selectedPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
