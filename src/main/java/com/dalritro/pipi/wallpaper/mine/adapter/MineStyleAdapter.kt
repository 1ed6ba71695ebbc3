/*
 * Shows the user's hair-style works in a list that can switch into a selection mode for picking
 * works to delete. A tap in selection mode flips that item's delete flag and redraws the list.
 * Outside selection mode, a tap reports an event and opens HairChangeMakeResultAct for the tapped
 * work. convert reads selectMode and each wrapper's delete flag to show or hide the delete marker
 * and to pick its image. getSelectedWorks hands the flagged works to the caller.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecoder

/**
 * 我的发型作品列表适配器
 */
@SuppressLint("NotifyDataSetChanged")
class MineStyleAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
                         LoadMoreModule {

    /**
     * 是否已进入选择状态
     */
    private var selectMode = false

    init {
        initClickListener()
    }

    /**
     * 上报统计事件
     */
    private fun startDownload(
        id: String,
        entranceType: String = StringDecoder.decode(""),
        entranceId: String = StringDecoder.decode("")
    ) {
        val directory = StringDecoder.decode("")
        EventTracker5.trackEvent(StringDecoder.decode(""),
            EventTracker5.buildParams(directory, entranceType, id, entranceId))
    }

    private fun initClickListener() {
        setOnItemClickListener { adapter, view, pos: Int ->
            if (selectMode) {
                // The whole list is redrawn rather than one row, so convert draws the new marker
                // image for the tapped item.
                data[pos].let { item ->
                    item.delete = !item.delete
                    notifyDataSetChanged()
                }
            } else {
                // The event is reported before the URL check below, so a tap on a work with no URL
                // is still reported even though nothing opens.
                startDownload(StringDecoder.decode(""))
                data[pos].let { item ->
                    val worksUrl = item.mineWorkBean.worksUrl ?: return@let
                    HairChangeMakeResultAct.start(context, HairChangeMakeResultAct.ItemHolder().apply {
                        this.item = item.mineWorkBean
                    }, worksUrl)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MineWorkBeanWrapper) {
        val bean = item.mineWorkBean
        holder.getView<ImageView>(com.dd.star.R.id.ivCover).let {
            Glide.with(context).applyDefaultRequestOptions(
                RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .downsample(DownsampleStrategy.DEFAULT)
            ).load(bean.worksUrl ?: "").into(it)
        }
        holder.getView<ImageView>(R.id.ivDelete).let {
            // Outside selection mode the marker is gone, so delete flags left from an earlier
            // selection are not visible.
            it.visibility = if (selectMode) View.VISIBLE else View.GONE
            it.setImageResource(
                if (item.delete) R.mipmap.ic_mine_work_delete_s
                else R.mipmap.ic_mine_work_delete
            )
        }
    }

    /**
     * 获取选中的待删除项
     */
    fun getSelectedWorks(): List<MineWorkBean> = data.filter { it.delete }.map { it.mineWorkBean }

    /**
     * 是否已进入选择模式
     */
    fun getSelectMode(): Boolean = selectMode

    /**
     * 设置选择状态
     */
    fun setSelectMode(mode: Boolean) {
        // Entering selection mode clears every flag so each selection starts empty. Leaving it
        // keeps the flags, so getSelectedWorks still returns the last picks afterwards.
        if (mode) {
            data.forEach {
                it.delete = false
            }
        }
        notifyDataSetChanged()
        selectMode = mode
    }
}
