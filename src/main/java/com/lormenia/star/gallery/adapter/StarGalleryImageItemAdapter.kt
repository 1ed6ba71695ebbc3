/*
 * Binds each gallery cell. The item string is taken as a mipmap resource name, resolved to a
 * drawable id and loaded into the cell's image with rounded corners.
 */
package com.lormenia.star.gallery.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lormenia.star.R
import com.blankj.utilcode.util.SizeUtils
import unnamed.loadRoundedResourceWithRadius

class StarGalleryImageItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.star_item_gallery_image) {

    /**
     * The 12dp corner radius is converted to pixels once, when the adapter is created.
     */
    private val cornerRadius = SizeUtils.dp2px(12f)

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.iv_image)

        val drawableId = imageView.resources.getIdentifier(
            item,
            "mipmap",
            imageView.context.packageName
        )

        imageView.loadRoundedResourceWithRadius(drawableId, cornerRadius)
    }
}
