/*
 * Immutable values; any omitted argument takes its default, so createDefault equals the
 * no-argument constructor.
 */
package unnamed

import android.graphics.Color

/**
 * 抠图/贴纸视图选中图层的装饰：边框颜色、边框宽度、角上操作按钮半径（dp）
 */
class DecorationOptions(
    val frameColor: Int = Color.WHITE,
    val frameWidthDp: Float = 1.5f,
    val actionRadiusDp: Float = 10f
) {
    companion object {
        fun createDefault(): DecorationOptions = DecorationOptions()
    }
}
