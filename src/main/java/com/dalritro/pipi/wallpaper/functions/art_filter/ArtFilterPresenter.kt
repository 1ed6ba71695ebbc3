/*
 * Drives an art filter screen: it gives an attached view a fixed set of categories and filter
 * items. When an unlocked, non-VIP filter is picked, it uploads the chosen local media to OSS,
 * posts the remote URL and the filter's id as JSON, and stores the parsed response on that filter
 * item. Locked or VIP picks skip the upload and go to the view as a selection right away. Saving
 * downloads the result URL of the last selected item. The view is held only between attachView and
 * detachView, and results stay on the shared item objects across selections.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.ArtFilterItem
import unnamed.EventTracker4
import unnamed.FilterCategory
import unnamed.HttpRequest
import unnamed.MediaSaver
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.ArtFilterView

class ArtFilterPresenter {

    /**
     * Null before attachView and after detachView; every use goes through ?. so callbacks that
     * finish outside that window are silently dropped.
     */
    private var view: ArtFilterView? = null

    /** 选取 */
    private var selectedIndex = 0

    /** 分类 */
    private val categories: MutableList<FilterCategory> = mutableListOf<FilterCategory>().apply {
        add(FilterCategory(StringDecoder.decode(""), 1))
        add(FilterCategory(StringDecoder.decode(""), 2))
        add(FilterCategory(StringDecoder.decode(""), 3))
        add(FilterCategory(StringDecoder.decode(""), 4))
    }

    /** 滤镜数据*/
    private val filterList: MutableList<ArtFilterItem> by lazy {
        mutableListOf<ArtFilterItem>().apply {
            add(ArtFilterItem(StringDecoder.decode(""), 0, 11, type = 0))

            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_1,  1, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_2,  2, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_27, 27, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_8,  8, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_9,  9, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_16, 16, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_28, 28, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_23, 23, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_13, 13, type = 1))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_15, 15, type = 1))

            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_3,  3, type = 2))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_4,  4, type = 2))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_20, 20, type = 2))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_6,  6, type = 2))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_26, 26, type = 2))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_30, 30, type = 2))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_22, 22, type = 2))

            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_19, 19, type = 3))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_29, 29, type = 3))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_5,  5, type = 3))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_25, 25, type = 3))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_24, 24, type = 3))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_12, 12, type = 3))

            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_17, 17, type = 4))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_7,  7, type = 4))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_18, 18, type = 4))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_10, 10, type = 4))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_21, 21, type = 4))
            add(ArtFilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_14, 14, type = 4))
        }
    }

    fun detachView() {
        this.view = null
    }

    fun attachView(view: ArtFilterView) {
        this.view = view
    }

    /** 加载滤镜 */
    fun loadFilters() {
        // The same item objects are handed over, so a result later written onto an item is visible
        // through the view's list.
        view?.showCategories(categories)
        view?.showFilters(filterList)
    }

    /** 选择 */
    fun selectFilter(context: Context, media: LocalMedia, position: Int) {
        // Out-of-range positions return before selectedIndex changes, so the previous selection
        // stays savable.
        if (position < 0 || position >= filterList.size) return
        val filter = filterList[position]
        // For example, a locked item at position 5 gives FilterSelection(item, 5, true) with no
        // upload; a VIP item that is not locked gives the same with false.
        if (filter.isLocked || filter.isVip) {
            view?.showSelection(FilterSelection(filter, position, filter.isLocked))
        } else {
            EventTracker4.track()
            // 处理图片或视频
            processMedia(context, media, position)
        }
        // Set at once, before the async request ends, so an early save finds this item's earlier
        // result or nothing.
        selectedIndex = position
    }

    /**
     * The position is captured and read again inside the callback, which relies on filterList
     * keeping its order meanwhile.
     */
    private fun processMedia(context: Context, media: LocalMedia, position: Int) {
        // 上传到 OSS 获取 图片/视频 链接
        uploadToOss(context, media) { remoteUrl ->
            if (remoteUrl.isEmpty()) {
                EventTracker4.report()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadToOss
            }
            // Written to the item at the captured position, even if another filter was selected
            // since.
            val selectFilter = filterList[position]
            // 请求接口
            val requestObj = JSONObject()
            requestObj.put(StringDecoder.decode(""), remoteUrl)
            requestObj.put(StringDecoder.decode(""), 1)
            requestObj.put(StringDecoder.decode(""), selectFilter.id)
            HttpRequest().send(requestObj, object : ApiModels.JsonCallback {
                override fun onSuccess(responseObj: JSONObject?) {
                    EventTracker4.report()
                    // A null response sets result to null and clears any earlier result on this
                    // item; otherwise one string field of the response is parsed as
                    // ArtFilterResultBean.
                    val result = if (responseObj == null) null else GsonUtils.fromJson(responseObj.optString(StringDecoder.decode("")), ArtFilterResultBean::class.java)
                    selectFilter.result = result
                    view?.showSelection(FilterSelection(selectFilter, position, selectFilter.isLocked))
                }

                // The error path leaves result untouched, so an earlier result on this item
                // survives.
                override fun onError(responseObj: JSONObject?) {
                    EventTracker4.report()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /** 上传到 OSS */
    private fun uploadToOss(context: Context, media: LocalMedia, callback: (String) -> Unit) {
        OssUploader.upload(context, OssParameters().apply {
            // The object path is the configured prefix plus the media file name, so two media with
            // the same file name get the same path.
            ossFilePath = OssUploader.OssConfig.filePathPrefix + media.fileName
            contentType = OssUploader.OssConfig.contentType
            path = media.realPath
        }, object : OssUploadCallback {
            override fun onSuccess(remoteUrl: String) {
                callback(remoteUrl)
            }

            override fun onFailure() {
                // Failure carries no detail; it is folded into the empty string that processMedia
                // checks.
                callback("")
            }

        })
    }

    /** 保存 */
    fun saveResult(context: Context) {
        // 有效下标
        if (selectedIndex >= 0 && selectedIndex < filterList.size) {
            val result = filterList[selectedIndex].result
            // With no stored result nothing happens, not even a toast.
            if (result != null) {
                EventTracker4.track(StringDecoder.decode(""))
                MediaSaver.saveFromUrl(context, result.resultUrl, object : SaveCallback {
                    override fun onSuccess() {
                        EventTracker4.report()
                        // The dialog is shown with the context passed to saveResult.
                        SaveSuccessDialog.show(context = context)
                    }

                    override fun onFailure(error: MediaSaveError) {
                        EventTracker4.report()
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }
    }

    /**
     * isLocked is a copy of filter.isLocked taken when the selection is made.
     */
    data class FilterSelection(
        val filter: ArtFilterItem,
        val position: Int,
        val isLocked: Boolean
    )

}
