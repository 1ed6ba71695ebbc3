/*
 * Detail screen for one image-to-video material. The item is passed through the static pendingItem
 * and copied into the ViewModel, so a recreated screen keeps it. The screen shows the cover, plays
 * the sample video through I2VPlayerMgr when there is a URL, and hides the player on a playback
 * error or when there is no URL. The make button opens the picture selector, and the chosen
 * pictures go to I2VMakingActivity as a raw material built by I2VHelper.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import unnamed.GraphParam
import unnamed.ImageSelectorHelper
import unnamed.ListCallback
import unnamed.loadRoundedUrlOrFile

/**
 * 图生视频素材详情：展示素材封面与示例视频，点击制作选择照片后进入生成页
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        // 待打开的素材（列表页传入）
        private var pendingItem: I2VListItem? = null

        /**
         * The intent carries no data; the screen reads the item from pendingItem.
         */
        fun start(context: Context, item: I2VListItem) {
            pendingItem = item
            context.startActivity(Intent(context, I2VDetailActivity::class.java))
        }
    }

    private var playerMgr: I2VPlayerMgr? = null

    override fun initView(savedInstanceState: Bundle?) {
        val viewModel = getViewModel()
        // The item is copied only when the ViewModel is empty, so a recreated screen keeps its own
        // item even if pendingItem has changed since.
        if (viewModel.item == null) viewModel.item = pendingItem
        // With no item there is nothing to show, so the screen closes.
        val item = viewModel.item ?: run {
            finish()
            return
        }
        val binding = getBinding()
        binding.ivBtnBack.setOnClickListener { onBackPressed() }
        binding.tvTitle.text = viewModel.getItemName()
        binding.ivPreview.loadRoundedUrlOrFile(item.thumbUrl.trim(), 0)
        val videoUrl = item.videoUrl
        if (!videoUrl.isNullOrEmpty()) {
            // The player manager is tied to this screen's lifecycle.
            playerMgr = I2VPlayerMgr(this, lifecycle)
            playerMgr?.errorListener = object : I2VPlayerMgr.PlayerErrorListener {
                override fun onError() {
                    binding.svPreview.visibility = View.GONE
                }
            }
            binding.svPreview.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            binding.svPreview.useController = false
            playerMgr?.playVideo(binding.svPreview, videoUrl)
        } else {
            binding.svPreview.visibility = View.GONE
        }
        binding.tvBtnMake.setOnClickListener { selectPhotos(item) }
    }

    /**
     * 选择照片后进入生成页
     */
    private fun selectPhotos(item: I2VListItem) {
        ImageSelectorHelper.requestVideoSelector(this,
            (if (item.imgType == I2VUploadImgType.GROUP.type) 1 else 2),
            item.checkFace == 1, item.phToVodGraphDtos?.filter {
                // Only samples that fit the material's picture type are offered: imgType 0 keeps
                // combinType 0, and any other imgType keeps combinType 1. A material with no
                // sample list passes an empty list.
                it.combinType == (if (item.imgType == 0) 0 else 1)
            }?.map { GraphParam(it.graphUrl, it.graphId, it.combinType) } ?: emptyList(),
            object : ListCallback {
                override fun cancel() {}

                override fun onSelected(list: List<LocalMedia>) {
                    // Cancelling does nothing; a selection moves straight on to the making screen.
                    I2VMakingActivity.start(this@I2VDetailActivity, I2VHelper.buildRawMaterial(list, item))
                }
            })
    }
}
