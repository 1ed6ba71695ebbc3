/*
 * Draws a horizontal bar with rounded ends and a white fill with rounded ends over it, whose
 * length follows a progress value from 0 to 100. setCurProgress turns the percentage into a fill
 * length from the measured width and height and then redraws. animateProgress drives that value
 * from 0 to 100 over a given time.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.blankj.utilcode.util.ConvertUtils

import unnamed.StringDecoder

/**
 * 两端圆弧 可调整进度
 */
class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * These sizes hold only until the first measure pass replaces them, so a progress set before
     * layout is computed from them.
     */
    private var viewWidth: Int = ConvertUtils.dp2px(251f)
    private var viewHeight: Int = ConvertUtils.dp2px(8f)

    private val mPaint: Paint
    private val wPaint: Paint
    /**
     * Length in pixels of the fill between the centers of its two end caps.
     */
    private var progressWidth = 0f

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.color = Color.parseColor(StringDecoder.decode(""))
        wPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        wPaint.color = Color.WHITE
    }


    // Takes the size offered by the parent as the bar's size
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec size is taken in every measure mode, so wrap_content gets the full space the
        // parent offers instead of the default sizes.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Track: the arc that starts at 270° and sweeps −180° with its center included fills the
        // left half of a circle one height wide. The rect spans from one cap center to the other,
        // and the far-right arc sweeping +180° fills the right half.
        canvas?.drawArc(0f, 0f, viewHeight.toFloat(), viewHeight.toFloat(), 270f, -180f, true, mPaint)
        canvas?.drawRect(
            viewHeight / 2f,
            0f,
            viewWidth.toFloat() - viewHeight / 2,
            viewHeight.toFloat(),
            mPaint
        )
        canvas?.drawArc(
            viewWidth - viewHeight * 1f,
            0f,
            viewWidth.toFloat(),
            viewHeight.toFloat(),
            270f,
            180f,
            true,
            mPaint
        )

        // Fill: a cap circle at the start, a rect of length progressWidth, then a cap circle
        // centered at its end, so a progress of 0 still shows a white dot.
        canvas?.drawCircle(viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, wPaint)
        canvas?.drawRect(viewHeight / 2f, 0f, viewHeight / 2f + progressWidth, viewHeight.toFloat(), wPaint)
        canvas?.drawCircle(viewHeight / 2f + progressWidth, viewHeight / 2f, viewHeight / 2f, wPaint)
    }

    fun setCurProgress(progress: Float) {
        // 进度百分比
        progressWidth = (viewWidth - viewHeight) * (progress / 100f)
        invalidate()
    }

    fun animateProgress(duration: Long) {
        // Each call starts a new animator from 0, and the accelerate-decelerate interpolator eases
        // the fill in and out over duration milliseconds.
        val animator = ValueAnimator.ofFloat(0f, 100f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val progress = animation?.animatedValue as Float
            setCurProgress(progress)
        }
        animator.duration = duration
        animator.start()
    }
}
