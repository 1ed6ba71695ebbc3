/*
 * Draws a selection frame with two round action buttons on a layer's bounds and hit-tests touches
 * against those buttons. ImageMattingView uses it for its selected layer. The paints and radius
 * are shared state, so initialize affects every view that draws through it.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import unnamed.DecorationOptions

/**
 * 选中图层的装饰：边框、右上角删除按钮、右下角替换按钮；页面打开时按 [DecorationOptions] 初始化一次
 */
object DecorationView {
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private val actionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var actionRadius = 24f

    /**
     * Multiplies dp sizes by the display density, e.g. 16dp at density 3 gives 48px.
     */
    fun initialize(resources: Resources, context: Context, options: DecorationOptions) {
        val density = resources.displayMetrics.density
        framePaint.color = options.frameColor
        framePaint.strokeWidth = options.frameWidthDp * density
        actionPaint.color = options.frameColor
        actionRadius = options.actionRadiusDp * density
    }

    fun draw(canvas: Canvas, bounds: RectF) {
        // The buttons are centred on the top-right and bottom-right corners, so half of each lies
        // outside the frame.
        canvas.drawRect(bounds, framePaint)
        canvas.drawCircle(bounds.right, bounds.top, actionRadius, actionPaint)
        canvas.drawCircle(bounds.right, bounds.bottom, actionRadius, actionPaint)
    }

    /** 是否点在删除按钮上 */
    fun isOnRemove(bounds: RectF, x: Float, y: Float): Boolean = isNear(bounds.right, bounds.top, x, y)

    /** 是否点在替换按钮上 */
    fun isOnReplace(bounds: RectF, x: Float, y: Float): Boolean = isNear(bounds.right, bounds.bottom, x, y)

    private fun isNear(cx: Float, cy: Float, x: Float, y: Float): Boolean {
        val dx = x - cx
        val dy = y - cy
        // A touch counts within 1.5 times the radius, compared in squared form to avoid a square
        // root: radius 24 accepts touches up to 36px from the centre.
        return dx * dx + dy * dy <= actionRadius * actionRadius * 2.25f
    }
}
