/*
 * Each Int receiver is a dp count; Int results are rounded by DimenUtils, Float ones are not, and
 * the top-level dpToPx takes Float dp.
 */
package unnamed

import android.content.Context

/** dp to pixels as extensions, through [DimenUtils]. */
fun Int.dp2px(context: Context): Float = DimenUtils.dp2pxFloat(this, context)

fun Int.dp2pxInt(context: Context): Int = DimenUtils.dp2px(this, context)

fun Int.dpToPx(context: Context): Int = DimenUtils.dpToPx(this, context)

fun Int.dpToPxF(context: Context): Float = DimenUtils.dpToPxF(this, context)

fun dpToPx(context: Context, dp: Float): Float = DimenUtils.floatDpToPx(dp, context)
