/*
 * Shows the face pictures kept by SpecialEffectsModuleHelper in a four-column grid of square
 * cells. In normal mode a tap selects a picture and reports it to the callback; in edit mode a tap
 * deletes it from storage, reloads and reports the change. loadData is the path that refills the
 * list, drops a selection that no longer exists and redraws; init, bindListArgument, refresh and
 * refreshList all go through it. The adapter reads isEditMode and selectedItem at bind time, so
 * any change to either needs a notifyDataSetChanged.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import unnamed.loadRoundedUrlOrFile

/**
 * 我的人脸图片列表：普通模式点击选中图片，编辑模式点击删除图片
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /** 使用场景：我的页 / 制作时选择人脸 */
    enum class SceneMode {
        MINE,
        MAKE
    }

    open class Params(val mode: SceneMode, val scene: FunctionScene)

    class ListArgument(mode: SceneMode, scene: FunctionScene) : Params(mode, scene)

    interface EventCallback {
        fun onDataChanged()

        fun onPictureSelected(item: LocalMedia)
    }

    /**
     * Starts as MINE with FunctionScene.UNKNOWN until bindListArgument replaces it.
     */
    var config: Params = Params(SceneMode.MINE, FunctionScene.UNKNOWN)

    /**
     * Every row is redrawn because each cell's highlight and alpha depend on this flag.
     */
    var isEditMode: Boolean = false
        set(value) {
            field = value
            pictureAdapter.notifyDataSetChanged()
        }

    /**
     * Matched by path rather than by object identity, both in loadData and when binding, so a
     * reloaded list still highlights the same picture.
     */
    var selectedItem: LocalMedia? = null
        private set

    val hasPictures: Boolean
        get() = pictures.isNotEmpty()

    // 当前制作的素材
    private var material: MaterialBean? = null
    private var eventCallback: EventCallback? = null
    private val pictures = mutableListOf<LocalMedia>()
    private val pictureAdapter = PictureAdapter()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so pictures and
     * pictureAdapter must stay declared above this block or loadData would find them null.
     */
    init {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = pictureAdapter
        loadData()
    }

    fun bindListArgument(argument: ListArgument) {
        config = argument
        loadData()
    }

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    fun loadMaterial(item: MaterialBean) {
        material = item
    }

    /**
     * 读取我的人脸图片
     */
    fun loadData() {
        pictures.clear()
        pictures.addAll(SpecialEffectsModuleHelper.getPictures())
        // For example, if the selected picture is deleted in edit mode, its path is missing after
        // the reload and the selection is cleared.
        if (selectedItem != null && pictures.none { it.path == selectedItem?.path }) selectedItem = null
        pictureAdapter.notifyDataSetChanged()
    }

    fun refresh() = loadData()

    fun refreshList() = loadData()

    fun manageSetEnable(enable: Boolean) {
        isEditMode = enable
    }

    /** 列表删空后自动退出编辑状态 */
    fun isAutoExitEditState(): Boolean = isEditMode && !hasPictures

    private fun onItemClick(item: LocalMedia) {
        if (isEditMode) {
            // The picture is removed from storage first and the list is then rebuilt from storage.
            // The callback runs last, so a listener checking hasPictures or isAutoExitEditState
            // sees the new state.
            SpecialEffectsModuleHelper.removePicture(item)
            loadData()
            eventCallback?.onDataChanged()
        } else {
            selectedItem = item
            // All rows are redrawn so the highlight moves off the previously selected cell as
            // well.
            pictureAdapter.notifyDataSetChanged()
            eventCallback?.onPictureSelected(item)
        }
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Makes cells square. For example, a 1080 px wide list gives 270 px rows. If the
            // parent has not been measured yet, its width is 0 and the height falls back to
            // WRAP_CONTENT.
            val size = parent.width / SPAN_COUNT
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = pictures[position]
            val imageView = holder.itemView as ImageView
            imageView.loadRoundedUrlOrFile(item.path ?: "", 0)
            // The highlight shows only outside edit mode.
            imageView.isSelected = !isEditMode && item.path == selectedItem?.path
            imageView.alpha = if (isEditMode) EDIT_ALPHA else 1f
            // The listener is set again on each bind, so a recycled cell captures the item now at
            // its position.
            imageView.setOnClickListener { onItemClick(item) }
        }

        override fun getItemCount(): Int = pictures.size
    }

    companion object {
        private const val SPAN_COUNT = 4
        private const val EDIT_ALPHA = 0.6f
    }
}
