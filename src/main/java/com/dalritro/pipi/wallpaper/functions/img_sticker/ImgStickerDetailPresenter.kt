/*
 * Presents an image-sticker screen by loading sticker categories and pages of stickers from
 * StickerService, then passing the results to an attached view and to registered listeners. It
 * also turns a picked image into a sticker bitmap in four steps: media selection, OSS upload, a
 * capture request that sends the uploaded path, and Base64 decoding of the reply into a Bitmap for
 * the caller. Shared state is the cached category list, the selected sticker, the nullable view
 * and the listener list. Call setView before loading so results reach the screen, and let
 * loadCategories succeed before calling selectCategory.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.ApiModels
import unnamed.EventTracker4
import unnamed.HttpRequest
import unnamed.ImageSelectorHelper
import unnamed.ImgStickerDetailView
import unnamed.ImgStickerListener
import unnamed.MediaSaver2
import unnamed.OnResultCallback
import unnamed.OssCallback
import unnamed.OssUploader
import unnamed.StickerService
import unnamed.StringDecoder

class ImgStickerDetailPresenter {
    /**
     * Observers receive the category chosen by selectCategory; nothing else here sets it.
     */
    val selectedCategory = MutableLiveData<CategoryBean>()
    /**
     * When non-null, its materialId is added to every later sticker request.
     */
    var selectedSticker: ImgStickerBean? = null

    private var view: ImgStickerDetailView? = null
    /**
     * Replaced as a whole on each successful category load, so selectCategory indexes the latest
     * result.
     */
    private val categories: MutableList<CategoryBean> = mutableListOf()
    private var listeners: MutableList<ImgStickerListener> = mutableListOf()

    fun setView(view: ImgStickerDetailView) {
        this.view = view
    }

    fun loadCategories() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))

        StickerService.fetchCategories(params, object : ApiModels.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                var categories: List<CategoryBean>? = null
                if (response != null) {
                    val json = response.optString(StringDecoder.decode(""))
                    categories = GsonUtils.fromJson(json, GsonUtils.getListType(CategoryBean::class.java))
                }
                // A null response or unparsable JSON becomes an empty list, so the view still gets
                // showCategories with no items; only onError shows the empty state.
                categories = categories ?: emptyList()
                this@ImgStickerDetailPresenter.categories.clear()
                this@ImgStickerDetailPresenter.categories.addAll(categories)

                view?.showCategories(categories)
            }

            override fun onError(response: JSONObject?) {
                view?.showEmptyState()
            }
        })
    }

    fun selectCategory(index: Int) {
        // Throws IndexOutOfBoundsException when index is outside the cache, e.g. index 0 before
        // any category load has succeeded.
        selectedCategory.value = categories[index]
    }

    /**
     * pageSize defaults to 0x0A, i.e. 10. Because page follows a defaulted parameter, callers must
     * pass page by name or also pass pageSize.
     */
    fun loadStickers(category: CategoryBean, stickerIndex: Int, pageSize: Int = 0x0A, page: Int) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), category.modelCode ?: "")
        params.put(StringDecoder.decode(""), category.categoryCode ?: "")
        params.put(StringDecoder.decode(""), stickerIndex)
        params.put(StringDecoder.decode(""), pageSize)
        if (selectedSticker != null) {
            params.put(StringDecoder.decode(""), selectedSticker?.materialId)
        }

        StickerService.fetchStickers(params, object : ApiModels.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val stickers = if (response != null) {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        response.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    ) ?: ArrayList()
                } else {
                    ArrayList()
                }
                // Every listener is notified, even with an empty list, so lists can clear their
                // contents.
                listeners.forEach { listener -> listener.onStickersLoaded(category, stickers) }

                // The first sticker is shown automatically only for page 0 with stickerIndex 1;
                // page 1 or stickerIndex 2 leaves the view as it is.
                if (page == 0 && stickerIndex == 1) {
                    val defaultSticker = stickers.firstOrNull()
                    if (defaultSticker != null) {
                        view?.loadStickerLayouts(category, defaultSticker)
                    }
                }
            }

            override fun onError(response: JSONObject?) {
            }
        })
    }

    fun pickMedia(activity: Activity, sceneHolder: SceneHolder, callback: StickerCallback) {
        // Wraps the caller's callback so EventTracker4.finish runs before it on both success and
        // failure of the steps after selection.
        val wrap = object : StickerCallback {
            override fun onSuccess(bitmap: Bitmap) {
                EventTracker4.finish()
                callback.onSuccess(bitmap)
            }

            override fun onError(error: TaskError) {
                EventTracker4.finish()
                callback.onError(error)
            }
        }
        ImageSelectorHelper.selectMedia(
            activity,
            ImageSelectorHelper.SelectorParams(FunctionScene.IMG_STICKER, PageTag("")),
            object : OnResultCallback {
                override fun cancel() {
                }

                override fun onResult(media: LocalMedia) {
                    // The only route into the upload and capture chain; the wrapped callback is
                    // carried through every later step.
                    uploadToOss(activity, sceneHolder, media, wrap)
                }
            })
    }

    private fun uploadToOss(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        callback: StickerCallback
    ) {
        EventTracker4.trackEvent(StringDecoder.decode(""), activity)
        val params = OssParameters()
        val ossConfig = OssUploader.OssConfig
        // The remote path is the configured prefix plus the media file name, so two files with the
        // same name get the same remote path.
        params.ossFilePath = ossConfig.filePathPrefix() + media.fileName
        params.contentType = ossConfig.contentType()

        // The local file that is uploaded is the cached copy, not the original media path.
        params.path = media.cacheFileName
        OssUploader.upload(activity, params, object : OssCallback {
            override fun onSuccess(path: String) {
                Tag.logWithTag(StringDecoder.decode("") + path)
                // The uploaded path becomes the url sent in the capture request.
                requestCapture(activity, sceneHolder, media, path, callback)
            }

            override fun onError() {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun requestCapture(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        url: String,
        callback: StickerCallback
    ) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), url)
        params.put(StringDecoder.decode(""), 1)
        HttpRequest().post(params, object : ApiModels.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                var captureResult: CaptureImgResultBean? = null
                if (response != null) {
                    val json = response.optString(StringDecoder.decode(""))
                    captureResult = GsonUtils.fromJson(json, CaptureImgResultBean::class.java)
                }

                // resultUrl is decoded as Base64 image data rather than fetched. A missing value
                // gives a toast and TASK_EXECUTE_FAILED.
                val resultUrl = captureResult?.resultUrl
                if (resultUrl != null) {
                    Tag.logWithTag(StringDecoder.decode("") + resultUrl)
                    decodeBase64Bitmap(activity, resultUrl, callback)
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onError(response: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    private fun decodeBase64Bitmap(activity: Activity, base64: String, callback: StickerCallback) {
        // Invalid Base64 throws IllegalArgumentException. Falling back to an empty array makes
        // decodeByteArray return null, so the caller gets TASK_EXECUTE_FAILED instead of a crash.
        val decode = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            ByteArray(0)
        }
        val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
        if (bitmap != null) callback.onSuccess(bitmap) else callback.onError(TaskError.TASK_EXECUTE_FAILED)
    }

    /**
     * Lets a sticker picked in a list reach the view directly, with no network request.
     */
    fun notifyStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        view?.loadStickerLayouts(category, sticker)
    }

    fun saveImage(activity: Activity, view: View) {
        // Captures what the given view currently draws. The saved image therefore reflects the
        // on-screen layout, not a separately rendered sticker.
        val bitmap = ConvertUtils.view2Bitmap(view)
        if (MediaSaver2.saveBitmap(activity, bitmap)) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice. Each
     * removeListener call removes one occurrence.
     */
    fun addListenerFor(listener: ImgStickerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ImgStickerListener) {
        listeners.remove(listener)
    }

    /**
     * After this, pending network callbacks skip their view updates, but registered listeners are
     * still notified.
     */
    fun clearView() {
        this.view = null
    }

    @Keep
    data class CaptureImgResultBean(
        var resultUrl: String = ""
    )

    data class SceneHolder(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    /**
     * On each path after media selection, the upload and capture steps end in a single call to one
     * of these methods.
     */
    interface StickerCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: TaskError)
    }
}
