// Stand-in for the picker fork's face selector builder (com.luck.picture.lib.basic, not served): starts the selection
// from the given fragment for the given request code, so the result returns to that fragment. The system picker it
// opens shows its own thumbnails, so the image loader the app hands in is kept for the fork's gallery only.
package com.luck.picture.lib.basic

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.SelectionConfig

class FaceSelectorBuilder private constructor() {
    private var showCamera = false
    private var maxSelectNum = 1
    private var enableCrop = false
    private var config: SelectionConfig? = null
    private var imageLoader: ((Context, String, ImageView) -> Unit)? = null

    fun setShowCamera(show: Boolean) = apply { showCamera = show }
    fun setMaxSelectNum(num: Int) = apply { maxSelectNum = num }
    fun setEnableCrop(enable: Boolean) = apply { enableCrop = enable }
    fun setConfig(config: SelectionConfig) = apply { this.config = config }
    fun setImageLoader(loader: (context: Context, url: String, imageView: ImageView) -> Unit) =
        apply { imageLoader = loader }

    fun start(activity: Activity, fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(PictureSelector.pickIntent(maxSelectNum > 1), requestCode)
    }

    companion object {
        @JvmStatic
        fun create() = FaceSelectorBuilder()
    }
}
