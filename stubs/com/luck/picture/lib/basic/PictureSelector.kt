// Stand-in for the picker fork's builder API (com.luck.picture.lib.basic.PictureSelector and its selection model; the
// fork the app was written against is not served, v3's API differs). Picking opens the system picker from a headless
// fragment; when the app registered a fragment callback (its own selector, see FaceSelectorBuilder) that one is started
// from the fragment instead. The picked media come back as LocalMedia through the registered OnResultCallbackListener;
// for the dual-face scene the fork's own DualFaceMediaExecHelper checks the photo first, for the video face-change scene
// its MediaExecuteHelper detects the faces first.
package com.luck.picture.lib.basic

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.DualFaceMediaExecHelper
import com.luck.picture.lib.MediaExecError
import com.luck.picture.lib.MediaExecuteHelper
import com.luck.picture.lib.config.SelectionConfig
import com.luck.picture.lib.config.UiConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.ImageSelectorStyles
import unnamed.MediaExecCallback

class PictureSelector private constructor(private val activity: Activity) {

    private var chooseMode = 0
    private var style: ImageSelectorStyles? = null
    private var config: SelectionConfig? = null
    private var scene: FunctionScene? = null
    private var maxSelectNum = 1
    private var multiSelect = false
    private var selectedList: List<Any?> = emptyList()
    private var enableCrop = false
    private var spanCount = 4
    private var cameraEnabled = false
    private var maxVideoCount = 0
    private var videoEnabled = false
    private var uiConfig: UiConfig? = null
    private var title: String? = null
    private var fragmentCallback: ((Fragment, Int, Int) -> Unit)? = null

    fun chooseMode(mode: Int) = apply { chooseMode = mode }
    fun setPictureStyle(style: ImageSelectorStyles) = apply { this.style = style }
    fun setConfig(config: SelectionConfig) = apply { this.config = config }
    fun setFunctionScene(scene: FunctionScene) = apply { this.scene = scene }
    fun setMaxSelectNum(num: Int) = apply { maxSelectNum = num }
    fun setMultiSelect(multi: Boolean) = apply { multiSelect = multi }
    fun setSelectedList(list: List<Any?>) = apply { selectedList = list }
    fun setEnableCrop(enable: Boolean) = apply { enableCrop = enable }
    fun setSpanCount(count: Int) = apply { spanCount = count }
    fun setCameraEnabled(enable: Boolean) = apply { cameraEnabled = enable }
    fun setMaxVideoCount(count: Int) = apply { maxVideoCount = count }
    fun setVideoEnabled(enable: Boolean) = apply { videoEnabled = enable }
    fun setUiConfig(config: UiConfig) = apply { uiConfig = config }
    fun setTitle(title: String) = apply { this.title = title }

    /** The app's own selector: called with the picker's fragment, the choose mode and the request code to start it for. */
    fun setFragmentCallback(callback: (selector: Fragment, mode: Int, requestCode: Int) -> Unit) =
        apply { fragmentCallback = callback }

    fun forResult(callback: OnResultCallbackListener<LocalMedia>) {
        val host = activity as? FragmentActivity ?: return callback.onCancel()
        val fragment = SelectorFragment()
        fragment.request = Request(chooseMode, if (maxVideoCount > 0) maxVideoCount else maxSelectNum, fragmentCallback, callback,
            scene ?: config?.scene, title.orEmpty(), config?.fromPage ?: PageTag(""))
        host.supportFragmentManager.beginTransaction().add(fragment, SelectorFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    internal class Request(
        val mode: Int,
        val maxCount: Int,
        val fragmentCallback: ((Fragment, Int, Int) -> Unit)?,
        val callback: OnResultCallbackListener<LocalMedia>,
        val scene: FunctionScene?,
        val photoMode: String,
        val fromPage: PageTag,
    )

    /** Headless fragment the selection runs from; it removes itself once the result is delivered. */
    class SelectorFragment : Fragment() {
        internal var request: Request? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val request = request ?: return finish()
            if (savedInstanceState != null) return
            val custom = request.fragmentCallback
            if (custom != null) custom(this, request.mode, REQUEST_CODE)
            else startActivityForResult(pickIntent(request.maxCount > 1), REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            val request = request ?: return finish()
            val uris = ArrayList<Uri>()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val clip = data.clipData
                if (clip != null) for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                else data.data?.let { uris.add(it) }
            }
            val media = ArrayList(uris.take(request.maxCount).map { toMedia(it) })
            if (media.isNotEmpty() && request.scene == FunctionScene.DUAL_FACE_IMG) return checkDualFace(request, media)
            if (media.isNotEmpty() && request.scene == FunctionScene.VIDEO_FACE_CHANGE) return detectFaces(request, media)
            finish()
            if (uris.isEmpty()) request.callback.onCancel()
            else request.callback.onResult(media)
        }

        // The view gives the fork's dual-face check its view lifecycle scope.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(inflater.context)

        /** The fork's dual-face check: the photo goes to object storage and the backend's check-photo before it is handed on. */
        private fun checkDualFace(request: Request, media: ArrayList<LocalMedia>) {
            val params = DualFaceMediaExecHelper.DualFaceParams(media[0], request.photoMode, request.fromPage)
            DualFaceMediaExecHelper.execMediaCheck(this, params, object : DualFaceMediaExecHelper.Callback2 {
                override fun onSuccess(response: DetectResponse) = handOn(request, media, response)

                override fun onFail(failMsg: String) = handOn(request, media, null)
            })
        }

        /** The fork's face detection (MediaExecuteHelper): cache, upload and detect before the photo is handed on. */
        private fun detectFaces(request: Request, media: ArrayList<LocalMedia>) {
            val params = MediaExecuteHelper.Params(media[0], request.scene!!, request.photoMode, request.fromPage)
            MediaExecuteHelper.execMedia(requireContext(), params, object : MediaExecCallback {
                override fun onSuccess(detectResponse: DetectResponse) = handOn(request, media, detectResponse)

                override fun onFailed(mediaExecError: MediaExecError) = handOn(request, media, null)
            })
        }

        /** Hands the checked photo on with what was found, or cancels the pick when the check failed. */
        private fun handOn(request: Request, media: ArrayList<LocalMedia>, response: DetectResponse?) {
            finish()
            if (response == null) return request.callback.onCancel()
            media[0].detectResponse = response
            request.callback.onResult(media)
        }

        private fun toMedia(uri: Uri): LocalMedia = LocalMedia().apply {
            val resolver = requireContext().contentResolver
            path = uri.toString()
            smartPath = uri.toString()
            mimeType = resolver.getType(uri)
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0) fileName = cursor.getString(nameIndex)
                    if (sizeIndex >= 0) size = cursor.getLong(sizeIndex)
                }
            }
            if (fileName == null) fileName = uri.lastPathSegment
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
            width = options.outWidth.coerceAtLeast(0)
            height = options.outHeight.coerceAtLeast(0)
        }

        private fun finish() {
            if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x5e1

        @JvmStatic
        fun create(activity: Activity) = PictureSelector(activity)

        /** The system picker for images, one or several. */
        @JvmStatic
        fun pickIntent(multiple: Boolean): Intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
    }
}
