/*
 * A BaseView that ImgStickerPresenter.loadStickers casts its view to, so the view can receive each
 * parsed sticker list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/**
 * 贴纸分类页：贴纸加载完成、选中项变化
 */
interface ImgStickerItemListener : BaseView {
    fun onStickersLoaded(list: ArrayList<ImgStickerBean>)

    fun onSelectedIndex(position: Int)
}
