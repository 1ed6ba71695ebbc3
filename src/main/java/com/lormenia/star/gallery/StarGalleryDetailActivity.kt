/*
 * Shows one drawable resource with rounded corners and lets the user save it to the gallery. The
 * resource id arrives as an intent extra set by start, and initView decodes it into a bitmap once
 * for saveBitmap to use later. Saving needs the write-storage permission. On the first click
 * without it, an explanation dialog appears and its callback asks for the permission. Later clicks
 * ask directly through requestStoragePermission, which turns the helper's callbacks into a
 * suspending Boolean.
 */
package com.lormenia.star.gallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lormenia.star.databinding.StarActivityGalleryDetailBinding
import com.lormenia.star.gallery.vm.StarGalleryDetailVM
import com.brimelor.base.dialog.PermissionPreTipsDialog
import com.brimelor.base.helper.NaturePermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.loadRoundedResourceWithRadius

class StarGalleryDetailActivity : BaseNatureActivity<StarActivityGalleryDetailBinding, StarGalleryDetailVM>() {
    companion object {
        const val EXTRA_IMAGE = "image"

        fun start(context: Context, imageRes: Int) {
            val intent = Intent(context, StarGalleryDetailActivity::class.java)
            intent.putExtra(EXTRA_IMAGE, imageRes)
            context.startActivity(intent)
        }
    }

    /**
     * This bitmap is assigned in initView and read by saveBitmap, so initView must run before any
     * save.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Set once the explanation dialog has been shown, so later clicks skip it and ask for the
     * permission directly. It is a plain field, so it resets if the activity is recreated.
     */
    private var tipShown = false

    override fun initView(savedInstanceState: Bundle?) {
        // When the extra is absent, the id defaults to 0.
        val imageRes = intent.getIntExtra(EXTRA_IMAGE, 0)
        bitmap = BitmapFactory.decodeResource(resources, imageRes)
        getBinding().image.loadRoundedResourceWithRadius(imageRes, SizeUtils.dp2px(20f))

        getBinding().backImage.setOnClickListener {
            finish()
        }

        getBinding().save.setOnClickListener {
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveBitmap()
            } else {
                lifecycleScope.launch {
                    if (!tipShown) {
                        // 弹出弹窗
                        PermissionPreTipsDialog.show(this@StarGalleryDetailActivity, "存储权限仅用于保存图片到您的相册, 请知悉") {
                            lifecycleScope.launch {
                                val granted = requestStoragePermission()
                                if (granted) {
                                    saveBitmap()
                                }
                            }
                        }
                        // This is set as soon as show returns, without waiting for the user's
                        // choice in the dialog.
                        tipShown = true
                        return@launch
                    }

                    val granted = requestStoragePermission()
                    if (granted) {
                        saveBitmap()
                    }
                }
            }
        }
    }

    private fun saveBitmap() {
        // 将 bitmap 保存到本地相册
        lifecycleScope.launch(Dispatchers.IO) {
            // The save runs on the IO dispatcher, and its Boolean result chooses which toast is
            // shown.
            val saved = getViewModel().saveToGallery(this@StarGalleryDetailActivity, bitmap)
            // The toast is shown from the main dispatcher rather than the IO thread.
            withContext(Dispatchers.Main) {
                ToastUtils.showShort(if (saved) "保存成功" else "保存失败")
            }
        }
    }

    /**
     * If the permission is already granted, this returns true at once without calling the helper.
     */
    private suspend fun requestStoragePermission(): Boolean =
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            true
        } else {
            // The coroutine stays suspended until the helper calls onDenied or onGranted. A
            // continuation may be resumed only once, so the helper must call exactly one of them,
            // a single time.
            suspendCoroutine { continuation ->
                NaturePermissionHelper.requestPermission4RW(this, object :
                    NaturePermissionHelper.PermissionCallback {
                    override fun onDenied() {
                        continuation.resume(false)
                    }

                    override fun onGranted() {
                        continuation.resume(true)
                    }
                }, "存储权限请求", "存储权限仅用于保存图片到您的相册, 请知悉", "存储权限请求", "存储权限仅用于保存图片到您的相册, 请知悉")
            }
        }
}
