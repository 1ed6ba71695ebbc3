/*
 * Binds a mixed list of material entries and two kinds of ad slots, keyed by item type 0, 1 and 2.
 * The scene passed to the constructor is read only once, in init, to choose the type-0 layout, so
 * assigning `scene` later does not change that layout. Type-0 entries are cast to MaterialBean and
 * show a cover plus a VIP tag. Types 1 and 2 clear their container and start an ad load after the
 * next layout pass, using different ad tags.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AdCache
import unnamed.AdLoader2
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.loadResized

class EffectListAdapter(
    private val activity: Activity,
    var scene: FunctionScene = FunctionScene.UNKNOWN
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule {
    init {
        // PORTRAIT_DRIVER gets its own material layout; every other scene, including UNKNOWN, uses
        // the default one.
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER -> {
                addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            }

            else -> {
                addItemType(0, R.layout.item_home_tab_list)
            }
        }

        // Both ad types share one layout and differ only in the ad tag chosen in convert.
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> { // 素材数据
                // Any entry of type 0 that is not a MaterialBean throws ClassCastException here.
                val materialBean = item as MaterialBean
                // A null thumbUrl is passed as an empty string, and the same placeholder serves as
                // both the loading and the error image.
                holder.getView<ImageView>(com.dd.star.R.id.ivCover)
                    .loadResized(
                        materialBean.thumbUrl ?: "",
                        R.mipmap.img_defalut_item_placeholder,
                        R.mipmap.img_defalut_item_placeholder
                    )
                // Only vipStatus 1 shows the tag; any other value hides it, which also clears a
                // tag left on a recycled view.
                holder.itemView.findViewById<ImageView>(R.id.imgVipTag)
                    .isVisible = materialBean.vipStatus == 1
            }

            1 -> { // 广告位置1
                val container =
                    holder.itemView.findViewById<FrameLayout>(R.id.adContainer).apply {
                        // Clearing the container first drops any ad view left from an earlier
                        // binding of this recycled holder.
                        removeAllViews()
                    }
                // The load runs after the current layout pass, and layoutPosition is read when the
                // posted block runs.
                container.post {
                    AdLoader2.AdBuilder(AdTag.AD_33002)
                        .extra(holder.layoutPosition)
                        .container(AdCache.createContainer(container))
                        .showOnLoad()
                        .build()
                        .loadAd(activity)
                }
            }

            // Same flow as type 1, but with AD_33003.
            2 -> { // 广告位置2
                val container =
                    holder.itemView.findViewById<FrameLayout>(R.id.adContainer).apply {
                        removeAllViews()
                    }
                container.post {
                    AdLoader2.AdBuilder(AdTag.AD_33003)
                        .extra(holder.layoutPosition)
                        .container(AdCache.createContainer(container))
                        .showOnLoad()
                        .build()
                        .loadAd(activity)
                }
            }
        }
    }
}
