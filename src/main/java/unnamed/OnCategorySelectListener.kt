/*
 * Tells the category dialog's owner which category position was chosen.
 */
package unnamed

/**
 * 分类弹窗选中分类的回调
 */
interface OnCategorySelectListener {
    fun onSelect(position: Int)
}
