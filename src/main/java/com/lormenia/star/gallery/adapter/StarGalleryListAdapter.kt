/*
 * Lists gallery groups, each shown as a title above a two-column grid of images. Every bind
 * creates a new StarGalleryImageItemAdapter for the group's imagesId, and a tap on an image passes
 * that group's entry at the tapped position to the listener given to setOnImageClick.
 */
package com.lormenia.star.gallery.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lormenia.star.R
import com.lormenia.star.databinding.StarItemGalleryBinding
import com.lormenia.star.gallery.bean.StarGalleryData

/**
 * 图库分组列表：每组一个标题 + 图片网格（StarGalleryImageItemAdapter），点击图片回调图片名
 */
class StarGalleryListAdapter : BaseQuickAdapter<StarGalleryData, BaseViewHolder>(R.layout.star_item_gallery) {

    private var onImageClick: ((String) -> Unit)? = null

    fun setOnImageClick(listener: (String) -> Unit) {
        onImageClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: StarGalleryData) {
        // The binding is rebuilt from the recycled itemView on every convert.
        val binding = StarItemGalleryBinding.bind(holder.itemView)
        binding.tvTitle.text = item.title
        // A new adapter per bind means a recycled row cannot keep the previous group's images or
        // click handler.
        val imageAdapter = StarGalleryImageItemAdapter()
        // The layout manager stays on the row view across recycling, so it is created only the
        // first time the view is bound.
        if (binding.rvImages.layoutManager == null) {
            binding.rvImages.layoutManager = GridLayoutManager(holder.itemView.context, SPAN_COUNT)
        }
        binding.rvImages.adapter = imageAdapter
        imageAdapter.setList(item.imagesId)
        // The position indexes item.imagesId, the same list that was given to setList.
        imageAdapter.setOnItemClickListener { _, _, position ->
            onImageClick?.invoke(item.imagesId[position])
        }
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
