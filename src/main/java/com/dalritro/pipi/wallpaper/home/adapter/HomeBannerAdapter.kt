/*
 * Shows each banner either as a Lottie animation loaded from its URL or as a Glide-loaded image,
 * depending on the URL's suffix. Each branch sets both views' visibility, so only one of them
 * shows on a recycled holder.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView

import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

import java.util.Locale

import com.bumptech.glide.Glide
import unnamed.StringDecoder

class HomeBannerAdapter :
    BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list) {
    override fun convert(holder: BaseViewHolder, item: HomeBannerBean) {
        val thumbUrl = item.thumbUrl

        val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.animCover)
        // Lowercasing with Locale.ROOT makes the suffix check ignore case in the same way on every
        // device locale.
        if (thumbUrl.lowercase(Locale.ROOT).endsWith(StringDecoder.decode(""))) {
            lottieAnimationView.setAnimationFromUrl(thumbUrl)
            lottieAnimationView.isVisible = true
            holder.getView<ImageView>(com.dd.star.R.id.ivCover).isVisible = false
        } else {
            // Stops any animation left over from a previous binding before the view is hidden.
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.isVisible = false

            val ivCover = holder.getView<ImageView>(com.dd.star.R.id.ivCover)
            ivCover.isVisible = true
            Glide.with(context)
                .load(thumbUrl)
                .into(ivCover)
        }
    }
}
