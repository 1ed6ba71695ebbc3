/*
 * Binds each VIP product row with its name, price and a struck-through original price. The row at
 * selectedIndex gets a highlighted background and text colors, plus an optional tag from showDoc.
 */
package com.brimelor.base.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.base.R
import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    /**
     * Selection is decided by comparing layoutPosition with selectedIndex at bind time, so rows
     * only change look when the adapter rebinds them after selectedIndex changes.
     */
    public override fun convert(h: BaseViewHolder, i: VipProductBean) {
        val pp = h.itemView
        val pos = h.layoutPosition

        h.itemView.findViewById<TextView>(R.id.tvTime).text = i.showGoodsName.toString()
        h.itemView.findViewById<TextView>(R.id.tvPrice).text = i.showAmount.toString()

        val oldPrice = h.itemView.findViewById<TextView>(R.id.tvOriginPrice)

        // The strike-through flag is only OR-ed in when there is original-price text. Otherwise
        // the text is cleared so the row shows no old price.
        if (!TextUtils.isEmpty(i.originAmountDoc)) {
            oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            oldPrice.text = i.originAmountDoc
        } else {
            oldPrice.text = ""
        }

        // Both branches set tag visibility, both text colors and the background, because a
        // recycled view may still carry the other state from an earlier bind.
        if (selectedIndex == pos) {
            val title = i.showDoc
            if (!TextUtils.isEmpty(title)) {
                h.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                h.itemView.findViewById<TextView>(R.id.tvTag).text = title
            } else {
                h.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // valid color, which would fail the bind.
            pp.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            pp.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            pp.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        } else {
            h.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            pp.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            pp.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            pp.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }
    }

}
