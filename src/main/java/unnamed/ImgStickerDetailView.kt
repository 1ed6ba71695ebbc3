/*
 * Callbacks a sticker detail screen implements: the category list, loading a chosen sticker's
 * layers, the selection index, and an optional empty state whose default body does nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴纸详情页：分类、选中贴纸后加载其图层、无数据
 */
interface ImgStickerDetailView {
    fun showCategories(categories: List<CategoryBean>)

    fun loadStickerLayouts(category: CategoryBean, bean: ImgStickerBean)

    fun onSelectedIndex(selectedIndex: Int)

    fun showEmptyState() {}
}
