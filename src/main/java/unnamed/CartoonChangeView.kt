/*
 * Callers replace the whole list or one item at a position, report progress as an int, and report
 * a save by cartoon id.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/**
 * 卡通变身页：风格列表、单项结果、制作进度、保存成功
 */
interface CartoonChangeView {
    fun showCartoons(list: ArrayList<CartoonChangeBean>)

    fun updateItem(bean: CartoonChangeBean, position: Int, isDefault: Boolean)

    fun onSaveSuccess(cartoonId: Int)

    fun setProgress(progress: Int)
}
