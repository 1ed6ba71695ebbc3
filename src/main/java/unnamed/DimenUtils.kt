/*
 * Every method scales by the display density; Int results round, Float results do not.
 */
package unnamed

import android.content.Context

/** dp to pixels with the screen density of [Context]. */
object DimenUtils {
    private fun toPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /**
     * Adding 0.5 before truncation rounds non-negative values: 3 dp at density 2.75 is 8.25,
     * giving 8; 2 dp is 5.5, giving 6.
     */
    fun dpToPx(dp: Int, context: Context): Int = (toPx(dp.toFloat(), context) + 0.5f).toInt()
    fun dp2px(dp: Int, context: Context): Int = dpToPx(dp, context)
    fun dp(dp: Int, context: Context): Int = dpToPx(dp, context)

    fun dpToPxF(dp: Int, context: Context): Float = toPx(dp.toFloat(), context)
    fun dpToPxFloat(dp: Int, context: Context): Float = toPx(dp.toFloat(), context)
    fun dp2pxFloat(dp: Int, context: Context): Float = toPx(dp.toFloat(), context)
    fun dp2pxRadius(dp: Int, context: Context): Float = toPx(dp.toFloat(), context)
    fun floatDpToPx(dp: Float, context: Context): Float = toPx(dp, context)
}
