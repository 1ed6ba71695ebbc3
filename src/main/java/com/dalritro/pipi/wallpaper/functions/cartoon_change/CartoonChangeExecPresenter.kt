/*
 * Runs a photo-to-cartoon flow for a picked image and saves the converted result to the device.
 * Selecting a locked entry uploads the local file with OssUploader, posts the returned URL through
 * HttpRequest, parses a CartoonResultBean from the response and stores it on the currently
 * selected entry before telling the view. Entries that are default or unlocked are shown straight
 * away. saveResult then saves that entry's resultUrl and opens SaveSuccessDialog. The view is held
 * between attachView and detachView, and every view call is null-safe, so callbacks that arrive
 * after detaching leave the view untouched.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.CartoonChangeView
import unnamed.EventTracker4
import unnamed.HttpRequest
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class CartoonChangeExecPresenter {
    /**
     * Fixed two-entry list; index 0 is the one saveResult treats specially and the one
     * selectedIndex starts on.
     */
    private val items = arrayListOf(CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1)
    )

    private var view: CartoonChangeView? = null
    /**
     * Written only by selectItem after its bounds check; read by saveResult and by the request
     * callback when it runs.
     */
    private var selectedIndex = 0

    fun attachView(v: CartoonChangeView) {
        view = v
    }

    fun detachView() {
        view = null
    }

    /**
     * 处理选择事件
     * @param position 索引
     */
    fun selectItem(context: Context, localMedia: LocalMedia, position : Int) {
        // Out-of-range positions are ignored and leave selectedIndex unchanged.
        if (position < 0 || position >= items.size) return

        val currentItem = items[position]
        // The flag passed to the view is true only for the default entry; any other entry that is
        // neither default nor unlocked starts the upload and conversion.
        if (currentItem.isDefault() || currentItem.isUnlock()) {
            view?.updateItem(currentItem, position, currentItem.isDefault())
        } else {
            execCartoonChange(context, localMedia)
        }
        // Set after starting the conversion, so the result is stored on whichever entry is
        // selected when the response comes back.
        selectedIndex = position
    }

    /**
     * 保存数据
     */
    fun saveResult(context: Context) {
        if (selectedIndex < 0 || selectedIndex >= items.size) return
        if (selectedIndex == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        val result = items[selectedIndex].result
        // Nothing is saved when the entry has no result yet, for example before any conversion
        // succeeded.
        result?.let { cartoon ->
            EventTracker4.track(StringDecoder.decode(""))
            // Both outcomes call hideLoading; only success opens the dialog, using the same
            // context.
            MediaSaver.saveImage(context, cartoon.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    EventTracker4.hideLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    EventTracker4.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /**
     * 更新数据
     */
    fun updateItems() {
        view?.showCartoons(items)
    }

    // ----------------- Private -------------------
    private fun execCartoonChange(context: Context, localMedia: LocalMedia) {
        // An empty URL means the upload failed, because uploadMedia reports failure as "";
        // progress is set to 100 and no request is sent.
        uploadMedia(context, localMedia) { mediaUrl ->
            if (TextUtils.isEmpty(mediaUrl)) {
                view?.setProgress(100)
                return@uploadMedia
            }
            requestCartoonChange(mediaUrl)
        }
    }

    /**
     * Remote path is the configured prefix plus the media's fileName, read from its cacheFileName;
     * failure and success both reach the single onComplete callback.
     */
    private fun uploadMedia(context: Context, localMedia: LocalMedia, onComplete: (mediaUrl : String) -> Unit) {
        val config = OssUploader.Config
        OssUploader.upload(context, OssParameters().apply {
            ossFilePath = config.getPathPrefix() + localMedia.fileName
            contentType = config.getContentType()
            path = localMedia.cacheFileName
        }, object : UploadCallback {
            override fun onFailure() { // 上传失败
                onComplete.invoke("")
            }

            override fun onSuccess(url: String) {
                onComplete.invoke(url)
            }
        })
    }

    private fun requestCartoonChange(mediaUrl : String) {
        // The body carries the uploaded URL and the constant 1 under two keys.
        HttpRequest().post(JSONObject().apply {
            put(StringDecoder.decode(""), mediaUrl)
            put(StringDecoder.decode(""), 1)
        }, object : ApiModels.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // A null response, a missing field or a null parse result all end at
                // setProgress(100); only a parsed bean is stored and shown.
                result?.let { json ->
                    val resultBean = GsonUtils.fromJson(json.optString(StringDecoder.decode("")), CartoonResultBean::class.java)
                    if (resultBean != null) {
                        val item = items[selectedIndex]
                        item.result = resultBean
                        view?.updateItem(item, selectedIndex, false)
                        return
                    }
                }
                view?.setProgress(100)
            }

            override fun onFailure(result: JSONObject?) {
                // Request failure ends progress the same way as an unusable response.
                view?.setProgress(100)
            }
        })
    }
}
