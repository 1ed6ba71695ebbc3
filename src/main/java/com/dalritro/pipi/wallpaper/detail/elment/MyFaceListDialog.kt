/*
 * A bottom popup where the user picks a face picture, either from their saved list or from the
 * media picker, and gets the chosen LocalMedia back through MediaCallback. The companion show()
 * keeps one dialog in its instance field, dismissing the previous one before building a new one
 * through XPopup. A tap on a list picture and the Set button both lead to applyMedia. That method
 * reports the item, sets mediaChanged and dismisses. dismiss reports onCancel only while that flag
 * is still false, and the Edit button toggles an edit mode that disables Set.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import kotlinx.android.synthetic.main.dialog_my_face_list.view.*
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.ImageSelectorHelper
import unnamed.OnResultCallback
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 我的人脸列表弹窗
 */
@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: FaceParams,
    private val callback: MediaCallback
) : BaseBottomPopupView(context) {

    // 标记是否已选定并应用过媒体
    private var mediaChanged = false

    /**
     * 创建布局
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_my_face_list

    /**
     * 初始化视图
     */
    override fun onCreate() {
        super.onCreate()
        // 设置图片列表配置
        minePicList.config = MinePictureListView.Params(MinePictureListView.SceneMode.MAKE, params.scene)

        // 设置编辑按钮点击事件
        tvEdit.setOnClickListener { this@MyFaceListDialog.onEditClick(it) }
        // 设置取消按钮点击事件
        tvCancel.setOnClickListener { this@MyFaceListDialog.onCancelClick(it) }
        // 设置应用按钮点击事件
        ClickUtils.applySingleDebouncing(tvSet) { this@MyFaceListDialog.onSetClick(it) }

        // 设置图片列表事件回调
        minePicList.setEventCallback(object : MinePictureListView.EventCallback {
            // After the list reloads, edit mode is flipped off when pictures remain, because
            // refreshEditState toggles rather than sets.
            override fun onDataChanged() {
                minePicList.loadData()
                if (minePicList.hasPictures && minePicList.isEditMode) {
                    refreshEditState()
                }
            }

            override fun onPictureSelected(item: LocalMedia) {
                this@MyFaceListDialog.updateSelection(item)
            }
        })

        // 加载素材数据
        minePicList.loadMaterial(params.item)
    }

    /**
     * 更新选择状态
     */
    private fun updateSelection(item: LocalMedia) {
        // The list is refreshed and edit mode is left before the item is applied, so the view is
        // consistent when the dialog closes.
        minePicList.refresh()
        if (minePicList.isEditMode) {
            refreshEditState()
        }
        applyMedia(item)
    }

    /**
     * 刷新编辑模式状态
     */
    private fun refreshEditState() {
        // Each call flips the current state, so the same method both enters and leaves edit mode.
        tvEdit.isSelected = !tvEdit.isSelected
        val editMode = tvEdit.isSelected
        tvEdit.text = StringDecoder.decode(if (editMode) "" else "")
        // Set stays disabled while editing, so media cannot be applied during editing.
        tvSet.isEnabled = !editMode
        minePicList.isEditMode = editMode
    }

    /**
     * 应用媒体
     */
    private fun applyMedia(item: LocalMedia?) {
        // A null item does nothing, so the dialog stays open and mediaChanged keeps its value.
        item?.let {
            callback.onMediaSelected(it)
            // Set before dismiss() so that the overridden dismiss sees the flag and does not also
            // report onCancel.
            mediaChanged = true
            dismiss()
        }
    }

    /**
     * 编辑按钮点击事件
     */
    private fun onEditClick(v: View) {
        // The event is logged only when entering edit mode, not when leaving it.
        if (!minePicList.isEditMode) {
            trackSelection(StringDecoder.decode(""))
        }
        refreshEditState()
    }

    /**
     * 应用按钮点击事件
     */
    private fun onSetClick(v: View) {
        // Set is debounced, so a fast double tap cannot log twice or open the picker twice.
        trackSelection(StringDecoder.decode(""))

        // 如果没有选中项，打开媒体选择器
        minePicList.selectedItem
            ?.let { applyMedia(it) }
            ?: (context as? Activity)?.let { activity ->
                ImageSelectorHelper.selectMedia(activity,
                    ImageSelectorHelper.SelectorParams(FunctionScene.VIDEO_FACE_CHANGE, PageTag(StringDecoder.decode(""))),
                    object : OnResultCallback {
                        // A picked picture is registered with SpecialEffectsModuleHelper first,
                        // then goes through the same path as a list selection, which applies it
                        // and closes.
                        override fun onResult(result: LocalMedia) {
                            SpecialEffectsModuleHelper.addPicture(result, 0)
                            updateSelection(result)
                        }

                        override fun cancel() {
                            // 空实现
                        }
                    })
            }
    }

    /**
     * 取消按钮点击事件
     */
    private fun onCancelClick(v: View) {
        trackSelection(StringDecoder.decode(""))
        dismiss()
    }

    /**
     * 追踪选择操作
     */
    private fun trackSelection(
        action: String,
        tab: String = StringDecoder.decode(""),
        location: String = StringDecoder.decode("")
    ) {
        // Missing category name or videoNo are sent as empty strings, so the event is still built
        // when the material or list bean lacks them.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                tab,
                action,
                location,
                EffectsDetailAct.materialListBean?.category?.categoryName ?: "",
                params.item.unlockType().des,
                AppSessionManager.getUserState().code,
                params.item.videoNo ?: "",
                EventParamBuilder.getSceneName(params.scene)
            )
        )
    }

    /**
     * 媒体回调接口
     */
    interface MediaCallback {
        // 媒体选中回调
        fun onMediaSelected(item: LocalMedia)
        // 取消回调
        fun onCancel()
    }

    /**
     * 参数类
     */
    data class FaceParams(
        val item: MaterialBean,     // 素材项
        val scene: FunctionScene    // 功能场景
    )

    companion object {
        // 单例实例
        private var instance: MyFaceListDialog? = null

        /**
         * 显示弹窗
         */
        fun show(
            activity: Activity,
            params: FaceParams,
            callback: MediaCallback
        ) {
            // Dismissing the old dialog runs its own dismiss, so its callback gets onCancel if it
            // never applied media; any exception is only printed.
            try {
                instance?.dismiss()  // 关闭之前的弹窗
            } catch (e: Exception) {
                e.printStackTrace()
            }

            instance = null
            // 创建新实例
            instance = MyFaceListDialog(activity, params, callback)

            // 构建弹窗
            XPopup.Builder(activity)
                .asCustom(instance)
                .show()
        }
    }

    /**
     * 关闭弹窗
     */
    override fun dismiss() {
        // 未应用媒体时，回调取消
        if (!mediaChanged) {
            // Fires on every close without applied media, including a close made by show()
            // replacing this dialog.
            callback.onCancel()
        }
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        // Logs the exposure event each time the popup is shown.
        trackSelection("", location = StringDecoder.decode(""))
    }
}
