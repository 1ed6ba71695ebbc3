/*
 * A multi-type list entry: MultiItemEntity supplies the row type, and this adds two values.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 滤镜列表项：图片、名称；itemType 为滤镜类型（0 原图）
 */
interface FilterItem : MultiItemEntity {
    val imageRes: Int
    val info: String
}
