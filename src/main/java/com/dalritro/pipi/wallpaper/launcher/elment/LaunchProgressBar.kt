/*
 * Draws a rounded launch progress bar and animates it from empty toward 95 percent, then
 * optionally notifies a listener. onMeasure stores the measured size, and onSizeChanged turns that
 * size into the inset background and progress rectangles. startProgress drives a ValueAnimator
 * whose updates call setCurProgress, which moves the progress rectangle's right edge and asks for
 * a redraw in onDraw.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

/**
 * 启动页加载进度条
 */
class LaunchProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * These start as dp-based defaults, and onMeasure overwrites width and height with the
     * measured sizes.
     */
    private var width = ConvertUtils.dp2px(218f)
    private var height = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1F).toFloat()
    private val bgPaint = Paint()
    private val whiteBgPaint = Paint()
    private val progressPaint = Paint()
    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * Computed once at construction from the default height, so later measurement does not change
     * it; at 3 px per dp this is 30 - 6 = 24 px.
     */
    private val roundRadius = height - strokeWidth * 2

    init {
        bgPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        whiteBgPaint.strokeWidth = strokeWidth
        whiteBgPaint.color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
        whiteBgPaint.style = Paint.Style.STROKE
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    /**
     * 根据当前启动进度设置进度条长度
     */
    private fun setCurProgress(curProgress: Float) {
        // Scales the inner width by a 0–100 value: with width 300 and strokeWidth 3, a progress of
        // 50 gives right = 294 × 0.5 = 147.
        progressRect.right = (width - strokeWidth * 2) * (curProgress / 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null != canvas) {
            // Order matters: the fill goes first, then the outline over the same rect, then the
            // progress fill on top.
            canvas.drawRoundRect(bgRect, roundRadius, roundRadius, bgPaint)
            canvas.drawRoundRect(bgRect, roundRadius, roundRadius, whiteBgPaint)
            canvas.drawRoundRect(progressRect, roundRadius, roundRadius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reads the width and height fields written in onMeasure, which runs before this callback,
        // and insets each rect by strokeWidth.
        bgRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    fun startProgress(onCompleteListener: OnCompleteListener? = null) {
        //定义一个ValueAnimator
        val valueAnim = ValueAnimator.ofFloat(0f, 95f)
        valueAnim.addUpdateListener { animation ->
            //取出动画的值
            val value: Float = animation?.animatedValue as Float
            setCurProgress(value)
            //进度走到95时结束加载动画、跳转主页或其他页面
            if (value == 95f) {
                //如果有需要在进度到达某一值时做某些操作，可在这里处理
                onCompleteListener?.onComplete()
            }
        }
        valueAnim.duration = 1500
        valueAnim.start()
    }

    /**
     * Callback that startProgress invokes when the animated value reaches 95.
     */
    interface OnCompleteListener {
        fun onComplete()
    }
}
