package unnamed

/**
 * 图生视频素材的示例图：图片地址、图片ID、组合类型（0 单人 / 1 组合）
 */
data class GraphParam(
    val graphUrl: String?,
    val graphId: String?,
    val combinType: Int
)
