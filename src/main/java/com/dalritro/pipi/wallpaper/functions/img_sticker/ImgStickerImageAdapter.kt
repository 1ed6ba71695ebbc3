/*
 * Binds sticker thumbnails with load-more support and marks one item as selected: convert picks
 * the highlight or a transparent background by comparing its position with selectedPosition.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadResized

class ImgStickerImageAdapter: BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_detail_image), LoadMoreModule {
    /**
     * Starts at 0, so the first item is highlighted before any selection.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_img_sticker_select)
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent)
        }
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.ivCover)
        ivCover.loadResized(item.thumbUrl?:"")
    }

    /**
     * Rebinds every item, which clears the old highlight and draws the new one.
     */
    fun selectPosition(position: Int) { selectedPosition = position ; notifyDataSetChanged() }
}
