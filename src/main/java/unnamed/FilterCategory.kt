package unnamed

/**
 * 艺术滤镜的分类标签：名称、对应滤镜类型（标签颜色）
 */
data class FilterCategory(val name: String, val color: Int)
