/*
 * Lays out two DualFaceTargetView tiles side by side and keeps at most one of them selected,
 * reporting the chosen index (0 or 1) to a listener. Taps and selectIndex both go through
 * selectView, which deselects the old tile, selects the new one and then notifies. The constructor
 * selects the first tile before any listener can be assigned, so that first selection is never
 * reported. bindMaterial fills the two sample images, and setUserMedia puts a picked image only
 * into the tile that is selected.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.DimenUtils

/**
 * 双人换脸目标捆绑视图
 * 包含两个可选择的DualFaceTargetView，实现双选一逻辑
 * 继承自LinearLayout，管理两个DualFaceTargetView的选择状态
 */
class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val firstView: DualFaceTargetView
    private val secondView: DualFaceTargetView
    /**
     * Null only after clearSelection; while null, getSelectedIndex returns -1 and setUserMedia
     * does nothing.
     */
    private var selectedView: DualFaceTargetView? = null

    /**
     * 选择状态变化监听器，参数为选中的索引
     */
    var onSelectionChangedListener: Function1<Int, Unit>? = null

    companion object {
        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
    }

    init {
        orientation = HORIZONTAL

        // 创建第一个目标视图
        firstView = DualFaceTargetView(context).apply {
            // 96 by 110 dp fits the child's 88 dp image plus its 4 dp side margins.
            layoutParams = LayoutParams(
                DimenUtils.dpToPx(96, context), // 88dp + 8dp margins
                DimenUtils.dpToPx(110, context)
            )
        }

        // 创建第二个目标视图
        secondView = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(
                DimenUtils.dpToPx(96, context), // 88dp + 8dp margins
                DimenUtils.dpToPx(110, context)
            ).apply {
                // Only the second tile gets this 12 dp start gap, so the row is 96 + 12 + 96 = 204
                // dp wide.
                setMargins(DimenUtils.dpToPx(12, context), 0, 0, 0)
            }
        }

        // 添加视图到布局
        addView(firstView)
        addView(secondView)

        // 设置点击监听
        setupClickListeners()

        // 默认选中第一个
        selectView(firstView)
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        firstView.setOnClickListener {
            selectView(firstView)
        }

        secondView.setOnClickListener {
            selectView(secondView)
        }
    }

    /**
     * 选中指定视图
     * @param view 要选中的视图
     */
    private fun selectView(view: DualFaceTargetView) {
        // Tapping the tile that is already selected returns here, so the listener is not called
        // again for the same index.
        if (view == selectedView) return

        // 取消之前的选中状态
        selectedView?.deselect()

        // 设置新的选中状态
        view.select()
        selectedView = view

        // 通知监听器
        val index = if (view == firstView) FIRST_INDEX else SECOND_INDEX
        onSelectionChangedListener?.invoke(index)
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        // Unlike selectView, this does not call onSelectionChangedListener.
        selectedView?.deselect()
        selectedView = null
    }

    /**
     * 设置素材数据
     * @param material 素材信息
     */
    fun bindMaterial(material: MaterialBean) {
        val faceUrls = material.photoFaceResp?.faceImgUrls
        // With fewer than two URLs, both sample images keep what they showed before; URLs after
        // the second are ignored.
        if (faceUrls == null || faceUrls.isEmpty() || faceUrls.size < 2) return
        firstView.setSampleImg(faceUrls[FIRST_INDEX])
        secondView.setSampleImg(faceUrls[SECOND_INDEX])
    }

    /**
     * 获取当前选中的索引
     * @return 选中的索引，0或1，-1表示未选中
     */
    fun getSelectedIndex(): Int {
        return when (selectedView) {
            firstView -> FIRST_INDEX
            secondView -> SECOND_INDEX
            else -> -1
        }
    }

    /**
     * 清除指定索引的用户图片
     * @param index 目标索引
     */
    fun clearUserImage(index: Int) {
        when (index) {
            // Any index other than 0 or 1 is ignored, and the selection is left as it is.
            FIRST_INDEX -> firstView.clearUserImage()
            SECOND_INDEX -> secondView.clearUserImage()
        }
    }

    /**
     * 设置用户图片到选中的视图
     * @param media 本地媒体文件
     */
    fun setUserMedia(media: LocalMedia) {
        // The image path comes from the media's cacheFileName.
        selectedView?.setUserImg(media.cacheFileName)
    }

    /**
     * 选择指定索引的视图
     * @param index 目标索引
     */
    fun selectIndex(index: Int) {
        // Indexes other than 0 or 1 are ignored; an index that is already selected changes nothing
        // and sends no notice.
        when (index) {
            FIRST_INDEX -> selectView(firstView)
            SECOND_INDEX -> selectView(secondView)
        }
    }
}
