/*
 * Binds each ImgStickerBean to a grid cell by loading its thumbnail into ivCover; LoadMoreModule
 * supplies the loadMoreModule that the list fragment pages with.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadResized

class ImgStickerListAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.ivCover)
        // A null thumbUrl is replaced by an empty string before loading.
        ivCover.loadResized(item.thumbUrl ?: "")
    }
}
