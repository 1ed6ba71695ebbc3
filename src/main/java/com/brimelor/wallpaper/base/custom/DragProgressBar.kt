/*
 * A horizontal slider view that draws a track, a coloured progress segment over it and a round
 * thumb, and lets the user drag the thumb to set progress between 0 and 1. onSizeChanged builds
 * the track path and hands it to pathMeasure. onDraw multiplies the measured length by progress to
 * size the segment and place the thumb. Each draw records the thumb bounds that onTouchEvent
 * hit-tests, and reports the floored percent to the registered callback.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder
import kotlin.math.floor
import kotlin.math.min

/**
 * 自定义进度条
 */
class DragProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 进度条宽度
     */
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()

    /**
     * 滑块大小
     */
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()

    /**
     *轨道颜色
     */
    private val trackColor = Color.parseColor(StringDecoder.decode(""))

    /**
     * 进度条颜色
     */
    private val progressColor = Color.parseColor(StringDecoder.decode(""))

    /**
     * 滑块颜色
     */
    private val thumbColor = Color.parseColor(StringDecoder.decode(""))

    /**
     * 滑块内部颜色
     */
    private val thumbInnerColor = Color.WHITE

    /**
     * 进度条内部文字颜色
     */
    private val textColor = Color.WHITE

    /**
     * 进度条内部文字大小
     */
    private val textSize = 30f

    /**
     * 轨道起始偏移量
     */
    private val trackStartOffset = 10f

    /**
     * 轨道结束偏移量
     */
    private val trackEndOffset = 20f

    /**
     * 标签偏移量
     */
    private val labelOffset = 10f

    /**
     * 进度标签
     */
    private val label = StringDecoder.decode("")

    /**
     * 进度
     */
    var progress = .5f
        set(value) {
            field = value
            invalidate()
        }

    private lateinit var strokePaint: Paint
    private lateinit var thumbPaint: Paint
    private lateinit var thumbInnerPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var fontMetrics: Paint.FontMetricsInt
    private lateinit var trackPath: Path
    private lateinit var segmentPath: Path
    private lateinit var pathMeasure: PathMeasure

    private var lastTouchX: Float = 0f

    private var dragging = false

    private var thumbRect: RectF? = null

    private var progressCallback: ProgressCallback? = null



    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = this@DragProgressBar.strokeWidth
        }
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbInnerColor
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
        }
        fontMetrics = textPaint.fontMetricsInt

        trackPath = Path()
        segmentPath = Path()
        pathMeasure = PathMeasure()
    }

    private fun drawTrack(canvas: Canvas) {
        segmentPath.reset()

        // 绘制轨道
        strokePaint.color = trackColor
        canvas.drawPath(trackPath, strokePaint)

        // 绘制进度条
        val progressLength = pathMeasure.length * progress
        // getSegment appends the first progressLength pixels of the track to segmentPath, which is
        // why it is reset above; the segment is drawn over the already drawn full track.
        pathMeasure.getSegment(0f, progressLength, segmentPath, true)
        strokePaint.color = progressColor
        canvas.drawPath(segmentPath, strokePaint)
    }

    private fun drawThumb(canvas: Canvas) {
        // 绘制滑块
        val progressLength = pathMeasure.length * progress
        // The track starts at thumbSize / 2, so this offset puts the thumb centre on the end of
        // the segment: with a 216 px view and a 48 px thumb the track is 168 px, and at 0.5 the
        // centre is 84 + 24 = 108, mid-view.
        val rectCenterX = progressLength + thumbSize / 2
        thumbRect = RectF(
            rectCenterX - thumbSize / 2,
            (height / 2f) - thumbSize / 2,
            rectCenterX + thumbSize / 2,
            (height / 2f) + thumbSize / 2
        )

        canvas.drawCircle(
            thumbRect!!.centerX(),
            thumbRect!!.centerY(),
            thumbSize / 2,
            thumbPaint
        )

        // The white disc has a radius 4 dp smaller than the thumb, leaving a 4 dp coloured ring.
        canvas.drawCircle(
            thumbRect!!.centerX(),
            thumbRect!!.centerY(),
            thumbSize / 2 - ConvertUtils.dp2px(4f),
            thumbInnerPaint
        )
    }

    // 回调当前进度百分比
    private fun notifyProgress(canvas: Canvas) {
        // This floors rather than rounds, so 0.679 reports 67. Because it runs from onDraw, the
        // callback fires on every redraw, even when the value is unchanged.
        val percent = floor((100 * progress).toDouble()).toInt()
        if (this.progressCallback != null) {
            this.progressCallback?.onProgressChanged(percent)
        }
    }

    private fun measureWidth(i: Int): Int {
        val mode = MeasureSpec.getMode(i)
        val size = MeasureSpec.getSize(i)
        // Unless the width is exact, it is capped at 200 px, or less if that is all that is
        // offered.
        return if (mode == MeasureSpec.EXACTLY) size else min(size, 200)
    }

    private fun measureHeight(i: Int): Int {
        val mode = MeasureSpec.getMode(i)
        val size = MeasureSpec.getSize(i)
        return if (mode == MeasureSpec.EXACTLY) size else thumbSize.toInt()
    }

    /**
     * Property initializers and init blocks run in textual order, so this block has to stay below
     * the colour and size fields the paints read.
     */
    init {
        initPaints()
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every event asks ancestors not to intercept, so a scrolling parent cannot take over a
        // drag.
        this.parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 画轨道
        drawTrack(canvas)
        // 绘制滑块
        drawThumb(canvas)
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath.reset()
        // The track is inset by half a thumb at each end, so the thumb stays inside the view at 0
        // and 1; the track length is w - thumbSize.
        trackPath.moveTo(thumbSize / 2f, h / 2f)
        trackPath.lineTo(w - thumbSize / 2f, h / 2f)
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // thumbRect is null until the first onDraw, so a press before then, or one off the
                // thumb, starts no drag.
                if (thumbRect!=null&&thumbRect!!.contains(event.x, event.y)) {
                    lastTouchX = event.x
                    dragging = true
                }
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // The finger's movement since the last event is added to the current length,
                // clamped to the track and normalised: on a 168 px track at 0.5, moving +30 gives
                // 114 / 168 ≈ 0.68, and moving -100 gives -16, clamped to 0.
                val progressLength =
                    event.x - lastTouchX + (pathMeasure.length * progress)
                this.progress = when {
                    progressLength < 0 -> 0f
                    progressLength > pathMeasure.length -> pathMeasure.length
                    else -> progressLength
                } / pathMeasure.length
                invalidate()
                lastTouchX = event.x
            }
            MotionEvent.ACTION_UP -> dragging = false
        }
        // Returning false after a press that missed the thumb means no further events of that
        // gesture arrive here.
        return dragging
    }

    fun setProgressCallBack(callback: ProgressCallback) {
        progressCallback = callback
    }

    interface ProgressCallback {
        fun onProgressChanged(progress: Int)
    }



}
