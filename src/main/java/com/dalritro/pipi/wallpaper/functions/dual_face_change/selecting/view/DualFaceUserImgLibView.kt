/*
 * Shows the user's picked images as a horizontal row next to an add button, and maps them onto two
 * target slots, 0 and 1, of a bound DualFaceTargetBundleView. The images come from the shared
 * SelectedMediaStore. The picker adds to it, the delete button removes from it, and the list is
 * rebuilt from it. positionMap keeps each slot's row position and selectedMediaMap keeps its
 * media. Both change on pick, tap and delete, and each change is pushed to the target view. Call
 * bindTargetBundleView and attachActivity first: without a target, taps are ignored and picks
 * always land in slot 0, and without an activity the picker never opens.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding
import android.graphics.Color
import unnamed.DimenUtils
import unnamed.ImageSelectorHelper
import unnamed.OnResultCallback
import unnamed.SelectedMediaStore
import unnamed.StringDecoder
import unnamed.loadRoundedUrlOrFile

/**
 * 双人换脸「用户图库选择」
 */
class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BLLinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by attachActivity; until then openPicker returns without doing anything, so the add
     * button has no effect.
     */
    private var activity: Activity? = null

    // 当前关联的目标打包视图，用于同步选中状态。
    private var targetBundleView: DualFaceTargetBundleView? = null

    // 图库中的媒体列表，供 RecyclerView 渲染使用。
    private val mediaList = ArrayList<LocalMedia>()

    // 记录每个目标索引对应的图库位置，-1 表示未选择。
    private val positionMap = hashMapOf(0 to -1, 1 to -1)

    // 记录每个索引对应的媒体对象，便于外部读取。
    val selectedMediaMap = hashMapOf<Int, LocalMedia>()

    // 添加按钮，用于调起媒体选择器。
    private val addButton: ImageView

    // 图库 RecyclerView，展示已选媒体列表。
    private val recyclerView: RecyclerView

    /**
     * 初始化背景、添加按钮与图库列表
     */
    init {
        background = DrawableCreator.Builder().apply {
            setSolidColor(Color.parseColor(StringDecoder.decode("")))
            setCornersRadius(DimenUtils.dp2pxFloat(16, context))
        }.build()
        gravity = Gravity.CENTER_VERTICAL
        setPadding(DimenUtils.dp2px(12, context), 0, 0, 0)
        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(DimenUtils.dp2px(48, context), DimenUtils.dp2px(48, context))
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        addView(addButton)
        // initAddButton and initLibList read addButton and recyclerView, so each is called only
        // after that field is assigned.
        initAddButton()

        recyclerView = RecyclerView(context).apply {
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(48, context))
            lp.setMargins(DimenUtils.dp2px(12, context), 0, 0, 0)
            layoutParams = lp
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        addView(recyclerView)
        initLibList()
    }

    /**
     * 移除指定媒体，并同步刷新选择索引与列表。
     */
    private fun removeMedia(pos: Int, media: LocalMedia) {
        // The store is updated first so that later rebuilds from SelectedMediaStore match this
        // list.
        SelectedMediaStore.remove(media)
        mediaList.removeAt(pos)
        recyclerView.bindingAdapter.notifyItemRemoved(pos)
        // Slots are adjusted after the removal, then rows from pos onward are rebound, because
        // their layoutPosition changed and onBind compares it with positionMap. For example,
        // deleting pos 2 of 5 leaves 4 rows, so rows 2 and 3 are rebound (count 4 - 2 = 2).
        adjustIndicesAfterRemoval(pos)
        recyclerView.bindingAdapter.notifyItemRangeChanged(pos, mediaList.size - pos)
    }

    /**
     * 第二个位置尚未选择时，将目标选中切换到该位置。
     */
    private fun updateTargetSelection() {
        // Slot 1 is chosen only while it is still empty (-1); if it is filled, the current target
        // choice is kept.
        if (positionMap[1] != -1) return
        targetBundleView?.selectIndex(1)
    }

    /**
     * 打开媒体选择器，选择完成后刷新列表
     */
    private fun openPicker() {
        val safeActivity = activity ?: return
        // On a result, the media is added to the store before applySelectedMedia rebuilds from it,
        // and then the target moves to slot 1 if that slot is empty; cancel changes nothing.
        ImageSelectorHelper.selectMedia(
            safeActivity,
            ImageSelectorHelper.SelectorParams(FunctionScene.DUAL_FACE_IMG, PageTag(StringDecoder.decode(""))),
            object : OnResultCallback {
                override fun onResult(media: LocalMedia) {
                    SelectedMediaStore.add(media)
                    applySelectedMedia(media)
                    updateTargetSelection()
                }

                override fun cancel() {
                }
            }
        )
    }

    /**
     * The slot that pointed at the deleted row is cleared in positionMap, selectedMediaMap and the
     * target view, slots after it move down by one, and earlier ones stay. For example, {0 to 3, 1
     * to 1} with row 1 deleted becomes {0 to 2, 1 to -1}.
     */
    private fun adjustIndicesAfterRemoval(removedIndex: Int) {
        positionMap.forEach { (key, value) ->
            when {
                value == removedIndex -> {
                    positionMap[key] = -1
                    targetBundleView?.clearUserImage(key)
                    selectedMediaMap.remove(key)
                }

                value > removedIndex -> positionMap[key] = value - 1
            }
        }
    }

    private fun initAddButton() {
        addButton.setOnClickListener {
            openPicker()
        }
    }

    /**
     * 图库为空时自动拉起媒体选择器
     */
    private fun openPickerIfEmpty() {
        // Called from attachActivity, so an empty library opens the picker as soon as the activity
        // is known.
        if (SelectedMediaStore.selectedList().isEmpty()) openPicker()
    }

    /**
     * 回调 view 刷新选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applySelectedMedia(media: LocalMedia) {
        // The list is rebuilt from the store rather than appended to, so row order follows the
        // store.
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.selectedList())
        recyclerView.models = mediaList

        // With no bound target the pick goes to slot 0; indexOf gives -1 if the media is not in
        // the rebuilt list, and then no row shows it as selected.
        val currentIndex = targetBundleView?.getSelectedIndex() ?: 0
        selectedMediaMap[currentIndex] = media
        positionMap[currentIndex] = mediaList.indexOf(media)
        targetBundleView?.setUserMedia(media)

        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化用户图库列表：加载已选媒体并绑定点击、选中态显示与同步逻辑。
     */
    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.selectedList())
        recyclerView.linear(0).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DimenUtils.dp2px(12, this@DualFaceUserImgLibView.context))
            includeVisible(true)
        }.setup {
            addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)
            // R.id.csl_user_img 只触发设置选中逻辑
            onClick(R.id.csl_user_img) {
                if (isEditMode()) return@onClick // 编辑模式下忽略点击
                // layoutPosition is the row's current position, the same kind of value positionMap
                // stores.
                val pos = layoutPosition
                // Unlike picks, taps do nothing until a target view is bound.
                val currentIndex = targetBundleView?.getSelectedIndex() ?: return@onClick
                val oldPos = positionMap[currentIndex]
                positionMap[currentIndex] = pos  // 更新为当前 pos
                selectedMediaMap[currentIndex] = getModel()  // 更新为当前 pos 的 media
                // Rebinding the old and new rows moves the indicator, since onBind decides each
                // row's indicator from positionMap.
                notifyItemChanged(oldPos ?: 0)    // 刷新旧选中的位置
                notifyItemChanged(pos)   // 刷新新选中的位置
                targetBundleView?.setUserMedia(getModel<LocalMedia>())
                // After slot 0 is filled, the target moves on to slot 1 if it is still empty.
                if (currentIndex != 1) updateTargetSelection()
            }
            onClick(R.id.iv_btn_delete) {
                removeMedia(layoutPosition, getModel<LocalMedia>())
            }
            // 绑定数据
            onBind {
                val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                val media = getModel<LocalMedia>()
                binding.ivUserImg.loadRoundedUrlOrFile(media.getCacheFileName(), DimenUtils.dp2px(24, context))

                // The indicator follows only the slot currently selected in the target view, which
                // is why a selection change rebinds every row.
                val targetIndex = targetBundleView?.getSelectedIndex() ?: 0
                val selectedByTarget = positionMap[targetIndex] == layoutPosition
                // In toggle (edit) mode the indicator is hidden and the delete button is shown
                // instead.
                val showSelectedIcon = selectedByTarget && !toggleMode

                binding.viewSelected.visibility = if (showSelectedIcon) View.VISIBLE else View.GONE
                binding.ivBtnDelete.visibility = if (toggleMode) View.VISIBLE else View.GONE
            }
            // 状态变化时刷新对应条目
            onToggle { position, _, _ ->
                notifyItemChanged(position)
            }
        }.models = mediaList
    }

    fun refreshList() {
        // Flips the adapter's toggle mode between normal and edit; isEditMode reads this mode, and
        // onToggle rebinds each reported row.
        recyclerView.bindingAdapter.toggle()
    }

    /**
     * 绑定目标打包视图，并监听选择变化。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        targetBundleView = view
        // Every selection change rebinds all rows, because each row's indicator depends on which
        // slot is selected.
        view.onSelectionChangedListener = { _ ->
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 绑定宿主 Activity，图库为空时拉起媒体选择。
     */
    fun attachActivity(activity: Activity) {
        // Stored before openPickerIfEmpty runs, because that call needs the activity to open the
        // picker.
        this.activity = activity
        openPickerIfEmpty()
    }

    /**
     * 列表是否处于编辑（删除）模式。
     */
    fun isEditMode(): Boolean {
        // Row taps check this too and are ignored while it is true.
        return recyclerView.bindingAdapter.toggleMode
    }
}
