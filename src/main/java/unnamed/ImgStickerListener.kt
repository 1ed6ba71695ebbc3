/*
 * Per-category sticker callbacks. Unlike ImgStickerItemListener, this is not a BaseView, and it
 * receives the category alongside the loaded list or on its own.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴纸详情页各分类的贴纸列表：贴纸加载完成、选中项变化
 */
interface ImgStickerListener {
    fun onStickersLoaded(category: CategoryBean, list: ArrayList<ImgStickerBean>)

    fun onSelectedIndex(position: Int)

    fun onCategoryLoaded(category: CategoryBean)
}
