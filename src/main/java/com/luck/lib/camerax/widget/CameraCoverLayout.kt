/*
 * Inflates the camera cover layout and forwards its taps to one CameraBottomListener. Gallery,
 * camera-switch and capture-button release go straight through, but confirm and cancel fire only
 * while the clPreview container is visible. The host toggles that container with showPreview and
 * hidePreview, so it must call showPreview before confirm or cancel can react. Until
 * setCameraBottomListener is called, every tap is dropped by the null-safe calls.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import kotlin.jvm.JvmOverloads
import unnamed.PreviewSizeUtils
import unnamed.DeviceInfoUtils as ScreenUtils

class CameraCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Only one receiver is kept: a later set replaces the earlier one.
     */
    private var cameraBottomListener: CameraBottomListener? = null

    /**
     * These lazy lookups first run after init has inflated the layout into this view, so the ids
     * resolve.
     */
    private val ivGallery by lazy { findViewById<ImageView>(R.id.ivGallery) }
    private val ivFaceToggle by lazy { findViewById<ImageView>(R.id.ivFaceToggle) }
    private val cameraBtn by lazy { findViewById<CameraButton>(R.id.cameraBtn) }
    private val clPreview by lazy { findViewById<FrameLayout>(R.id.clPreview) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)

        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Computed once at construction from the full screen size; nothing here recomputes it if
        // the view is later resized.
        val previewHeight = PreviewSizeUtils.getFitHeight(screenWidth, screenHeight)
        // 计算出预览的视图高度
        val preview = clPreview.findViewById<ImageView>(R.id.ivPreview)
        val layoutParams = FrameLayout.LayoutParams(screenWidth, previewHeight)
        preview.layoutParams = layoutParams


        ivGallery.setOnClickListener {
            cameraBottomListener?.onGallery()
        }

        ivFaceToggle.setOnClickListener {
            cameraBottomListener?.onSwitchCamera()
        }

        // Capture is reported on release of the button, not on press.
        cameraBtn.setListener(object : CameraButton.CaptureListener {
            override fun onRelease() {
                cameraBottomListener?.onCapture()
            }
        })

        // Confirm and cancel only react while the preview is shown
        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            if (clPreview.visibility == View.VISIBLE) {
                cameraBottomListener?.onConfirm()
            }
        }

        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            if (clPreview.visibility == View.VISIBLE) {
                cameraBottomListener?.onCancel()
            }
        }

    }

    /**
     * Looked up on each call rather than cached; this is the same view whose size init fixed.
     */
    fun getPreviewImageView(): ImageView {
        return clPreview.findViewById<ImageView>(R.id.ivPreview)
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    fun setCameraBottomListener(listener: CameraBottomListener) {
        cameraBottomListener = listener
    }

    fun hidePreview() {
        clPreview.visibility = View.GONE
    }

    /**
     * Re-enables the confirm and cancel taps, which check this visibility.
     */
    fun showPreview() {
        clPreview.visibility = View.VISIBLE
    }


    interface CameraBottomListener {

        fun onGallery()

        fun onCapture()

        fun onConfirm()

        fun onCancel()

        fun onSwitchCamera()

    }

}
