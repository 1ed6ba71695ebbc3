/*
 * Draws a square shutter button as a white stroked outer ring around a gradient-filled inner disc,
 * and animates the disc on press. A press grows currentRadius from 5dp to 10dp over 50ms; the disc
 * radius is half the width minus currentRadius, so the disc shrinks. Release animates
 * currentRadius back to 5dp and calls the CaptureListener. A press is ignored while capture is
 * disabled or when DebouncingUtils reports one within 500ms of the last. The view also keeps a map
 * of views found by id, emptied by clearCache.
 */
package com.luck.lib.camerax.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import unnamed.StringDecoder
import unnamed.dpToPx

/**
 * 拍照按钮
 **/
class CameraButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Cache of findViewById results keyed by view id, filled lazily by findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Inset of the inner disc from the view edge in pixels, animated between 5dp and 10dp.
     */
    private var currentRadius = 0f
    private var buttonCaptureEnabled = true
    private val outerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = dpToPx(context, 2f)
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val innerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = dpToPx(context, 2f)
        style = Paint.Style.FILL
    }
    private var listener: CaptureListener? = null
    private var animator: ValueAnimator? = null

    init {
        initRadius()
    }

    companion object {
        private fun updateRadiusExpand(button: CameraButton, animation: ValueAnimator?) {
            // Frames whose animated value is missing or not a Float are skipped.
            val radius: Float = animation?.animatedValue as? Float ?: return
            val newRadius: Float =  radius
            button.currentRadius = newRadius
            button.invalidate()
        }

        private fun updateRadiusShrink(button: CameraButton, animation: ValueAnimator?) {
            val radius: Float = animation?.animatedValue as? Float ?: return
            val newRadius: Float = radius
            button.currentRadius = newRadius
            button.invalidate()
        }
    }

    /**
     * 开始按住动画
     */
    private fun startPressAnimation() {
        // Kept in animator so release can cancel it. Example at 3x density: the value runs from
        // 15px to 30px, so on a 210px-wide button the disc radius goes from 90px to 75px.
        animator = ValueAnimator.ofFloat(dpToPx(context, 5f), dpToPx(context, 10f)).apply {
            addUpdateListener {
                updateRadiusExpand(this@CameraButton, it)
            }
            duration = 50L
            start()
        }
    }

    /**
     * 初始化半径
     */
    private fun initRadius() {
        currentRadius = dpToPx(context, 5f)
    }

    /**
     * 停止按住动画
     */
    private fun stopPressAnimation() {
        // The press animation is cancelled first so its updates stop competing with the shrink,
        // which starts from whatever radius was reached, so even a quick release animates back
        // smoothly.
        animator?.cancel()
        animator = null
        val targetRadius = dpToPx(context, 5f)
        ValueAnimator.ofFloat(currentRadius, targetRadius).apply {
            addUpdateListener {
                updateRadiusShrink(this@CameraButton, it)
            }
            duration = 50L
            start()
        }


    }

    /**
     * 绘制拍照按钮
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val centerX = (width / 2f)
        val centerY = (height / 2f)
        // The outer ring leaves 2% of the width as margin; a 210px width gives 105 - 4.2 =
        // 100.8px.
        val radius = (width / 2f) - width * 0.02f
        val radius2 = (width / 2f) - currentRadius
        canvas.drawCircle(centerX, centerY, radius, outerPaint)
        canvas.drawCircle(centerX, centerY, radius2, innerPaint)
    }

    // 高度取宽度，保持正方形
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the measured height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     *  当拍照按钮大小变化时调用
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs diagonally from (currentRadius, currentRadius) to the opposite corner
        // inset by the same amount, using the radius at the moment of the size change.
        innerPaint.shader = LinearGradient(
            currentRadius, currentRadius,
            width - currentRadius, height - currentRadius,
            Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * 按下，抬起事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // Multi-touch events are declined.
        if (event.pointerCount > 1) {
            return false
        }
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val isValid = DebouncingUtils.isValid(this, 500)
                // Returning false on ACTION_DOWN means this view gets no further events of that
                // gesture, so no matching UP or onRelease follows.
                if (!isValid || !buttonCaptureEnabled) return false
                startPressAnimation()
                true
            }

            MotionEvent.ACTION_UP -> {
                // onRelease fires on each ACTION_UP of an accepted gesture; ACTION_CANCEL falls to
                // the else branch, which neither shrinks the disc nor notifies.
                stopPressAnimation()
                listener?.onRelease()
                true
            }

            else -> false
        }


    }

    /**
     * Checked only at ACTION_DOWN, so a press already in progress still completes and reports
     * release.
     */
    fun setButtonCaptureEnabled(buttonCaptureEnabled: Boolean) {
        this.buttonCaptureEnabled = buttonCaptureEnabled
    }

    fun setListener(listener: CaptureListener) {
        this.listener = listener
    }


    interface CaptureListener {

        fun onRelease()
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * The cache is checked first, then this view's hierarchy; a null result is not cached, so a
     * missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
