/*
 * An entry in the art filter list with its label, preview image, id and type, lock and VIP flags,
 * and a slot for the filter's result.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * 艺术滤镜：名称、预览图、滤镜ID、类型；制作结果
 */
class ArtFilterItem(
    override val info: String,
    override val imageRes: Int,
    val id: Int,
    val type: Int
) : FilterItem {
    var isLocked: Boolean = false
    var isVip: Boolean = false
    var result: ArtFilterResultBean? = null

    val resultBean: ArtFilterResultBean?
        get() = result

    /**
     * The item type is the filter's own type value.
     */
    override val itemType: Int
        get() = type
}
