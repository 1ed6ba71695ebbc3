/*
 * Binds each StarMainData page of the home banner. At bind time it resolves the string image names
 * to mipmap resource IDs, then loads them with rounded corners: the cover uses the 20dp radius and
 * the two secondary images use 12dp. Every view type shares one layout.
 */
package com.lormenia.star.main.adapter

import com.blankj.utilcode.util.SizeUtils
import com.lormenia.star.R
import com.lormenia.star.databinding.StarItemMainBannerBinding
import com.lormenia.star.main.bean.StarMainData
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.loadRoundedResourceWithRadius

/**
 * 首页banner
 */
class StarMainBannerAdapter : BaseBannerAdapter<StarMainData>() {


    // 定义大图的圆角大小
    private val cornerRadiusLarge = SizeUtils.dp2px(20f)

    // 定义小图的圆角大小
    private val cornerRadiusSmall = SizeUtils.dp2px(12f)


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.star_item_main_banner
    }

    override fun onBind(
        holder: BaseViewHolder<StarMainData>,
        data: StarMainData,
        position: Int,
        pageSize: Int
    ) {
        // A fresh binding is made from the recycled item view on every bind instead of being kept
        // in the holder.
        val binding = StarItemMainBannerBinding.bind(holder.itemView)
        val context = binding.root.context
        // getIdentifier looks the name up at runtime and returns 0 when this package has no mipmap
        // of that name.
        val imgId = context.resources.getIdentifier(
            data.coverIdStr,
            "mipmap",
            context.packageName
        )
        binding.ivCover.loadRoundedResourceWithRadius(
            imgId,
            cornerRadiusLarge
        )
        binding.tvContent.text = data.content

        // Only the first two entries of otherImageIdStr are shown, so the list must hold at least
        // two or the index access throws.
        val img1Id = context.resources.getIdentifier(
            data.otherImageIdStr[0],
            "mipmap",
            context.packageName
        )
        val img2Id = context.resources.getIdentifier(
            data.otherImageIdStr[1],
            "mipmap",
            context.packageName
        )

        binding.ivImg1.loadRoundedResourceWithRadius(
            img1Id,
            cornerRadiusSmall
        )
        binding.ivImg2.loadRoundedResourceWithRadius(
            img2Id,
            cornerRadiusSmall
        )

    }


}
