/*
 * Shows the photo preview for the image-to-video capture mode, and initView wires its three
 * buttons. Only the close button has an effect, which is to finish the activity.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vTakePhotoPreviewBinding

/**
 * 图生视频拍照模式预览页面
 *
 * 交互：
 * 关闭按钮结束页面，重拍与确认按钮当前不做处理。
 *
 */
class I2VTakePhotoPreviewActivity : BaseNatureActivity<ActivityI2vTakePhotoPreviewBinding, ViewModel>() {

    /**
     * Returns false so the base activity does not treat the status bar as light mode.
     */
    override fun isStatusBarLightMode(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // 重拍
        binding.retakeButton.setOnClickListener {
            // 无操作
        }

        // 关闭
        binding.closeButton.setOnClickListener {
            finish()
        }

        // 确认
        binding.confirmButton.setOnClickListener {
            // 无操作
        }
    }
}
