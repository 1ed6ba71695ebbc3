/*
 * Holds one layer of the matting view: a bitmap drawn through a Matrix that place() fits into the
 * view once, then translate() and scale() change unless the layer is locked. bounds() maps the
 * bitmap's rectangle through that matrix, and contains(), scale() and replaceBitmap() all rely on
 * it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

/**
 * 抠图视图中的一个图层：位图按视图大小等比放入，中心在视图的 [xPercent]%/[yPercent]% 处；[locked] 为 true 时不可拖动缩放
 */
class MattingLayer(
    context: Context,
    var bitmap: Bitmap?,
    private val xPercent: Float,
    private val yPercent: Float,
    val locked: Boolean
) {
    /**
     * The smallest side a layer may shrink to, as 24 dp converted to pixels.
     */
    private val minSize = 24f * context.resources.displayMetrics.density
    private val matrix = Matrix()
    /**
     * Makes place() a one-time step, so later layout passes never undo the user's drags and zooms.
     */
    private var placed = false

    /** 首次绘制时按视图大小摆放 */
    fun place(viewWidth: Int, viewHeight: Int) {
        if (placed || viewWidth == 0 || viewHeight == 0) return
        val bmp = bitmap ?: return
        placed = true
        // Picks the smaller ratio so the whole bitmap fits the view, e.g. a 540x540 bitmap in a
        // 1080x1920 view gets min(2, 3.56) = 2 and shows as 1080x1080.
        val scale = minOf(viewWidth.toFloat() / bmp.width, viewHeight.toFloat() / bmp.height)
        fitTo(bmp, scale, viewWidth * xPercent / 100f, viewHeight * yPercent / 100f)
    }

    private fun fitTo(bmp: Bitmap, scale: Float, cx: Float, cy: Float) {
        matrix.reset()
        matrix.postScale(scale, scale)
        // Scales about the origin first, then moves the scaled centre to (cx, cy); with the
        // example above and 50%/50% that is a shift of (0, 420).
        matrix.postTranslate(cx - bmp.width * scale / 2f, cy - bmp.height * scale / 2f)
    }

    fun bounds(): RectF {
        val bmp = bitmap ?: return RectF()
        val rect = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        matrix.mapRect(rect)
        return rect
    }

    fun contains(x: Float, y: Float): Boolean = bounds().contains(x, y)

    fun translate(dx: Float, dy: Float) {
        if (!locked) matrix.postTranslate(dx, dy)
    }

    fun scale(factor: Float, px: Float, py: Float) {
        if (locked) return
        val rect = bounds()
        // Only shrinking is capped: a 100 px side with factor 0.2 gives 20 px, below 72 px at
        // density 3, so the gesture step is dropped, while enlarging is never limited.
        if (factor < 1f && minOf(rect.width(), rect.height()) * factor < minSize) return
        matrix.postScale(factor, factor, px, py)
    }

    /** 换图：保持原中心和显示宽度 */
    fun replaceBitmap(newBitmap: Bitmap) {
        // The bounds are taken before the swap, so they still describe the old bitmap on screen.
        val rect = bounds()
        bitmap = newBitmap
        // Before placement there is no layout to keep, and place() will fit the new bitmap later.
        if (!placed || rect.isEmpty) return
        // Scale is old display width over new pixel width, so the width and centre stay and the
        // height follows the new aspect ratio.
        fitTo(newBitmap, rect.width() / newBitmap.width, rect.centerX(), rect.centerY())
    }

    fun draw(canvas: Canvas, paint: Paint) {
        val bmp = bitmap ?: return
        canvas.drawBitmap(bmp, matrix, paint)
    }
}
