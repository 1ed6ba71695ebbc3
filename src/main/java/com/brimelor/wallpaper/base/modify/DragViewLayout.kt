/*
 * Floating layout that adds itself to the WindowManager as an overlay window and can be dragged
 * around the screen. showFloatView has to run before any drag or release, because the move and
 * snap steps read floatLayoutParams with non-null assertions. dispatchTouchEvent drives the
 * movement: a press records where the finger is, each move places the window at the finger's
 * screen position minus its offset inside the view, and a release after movement past the touch
 * slop animates the window to the nearer side edge. The screen size is read once at construction,
 * and the view size is read on the first layout.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import kotlin.math.abs
import unnamed.StringDecoder

open class DragViewLayout @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    var mWindowManager: WindowManager
    var floatLayoutParams: WindowManager.LayoutParams? = null
    var mLastX = 0 //上一次位置的X
    var mLastY = 0 //上一次位置的Y
    private var xInView = 0f //在当前控件上点击的X
    var yInView = 0f //在当前控件上点击的Y
    private var rawX = 0f //当前点击在屏幕上的X
    private var rawY = 0f //当前点击在屏幕上的Y
    var mScreenHeight = 0//屏幕高度
    var mScreenWidth = 0//屏幕宽度
    var mWidth = 0//控件宽度
    var mHeight = 0//控件高度
    /**
     * scaledTouchSlop in pixels. Movement beyond it on either axis marks the gesture as a drag.
     */
    var mTouchSlop = 0//判断是否是移动事件

    /**
     * Set on the first move past the slop and cleared after the snap on release. It decides
     * whether ACTION_UP runs snapToEdge.
     */
    var drag: Boolean = false // 是否拖动

    init {
        // The screen size is captured only here, so the bounds used for clamping and snapping stay
        // fixed afterwards.
        mScreenWidth = mContext.resources.displayMetrics.widthPixels
        mScreenHeight = mContext.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(mContext).scaledTouchSlop
        mWindowManager = context.getSystemService(StringDecoder.decode("")) as WindowManager
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only a layout that runs while mWidth is still 0 records the size. Until then mHeight is
        // 0, so the bottom clamp equals the full screen height.
        if (0 == mWidth) {
            mWidth = width
            mHeight = height
        }
    }


    /**
     * 显示悬浮窗
     */
    fun showFloatView() {
        // 设置 LayoutParams 参数
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,  // 宽度
            WindowManager.LayoutParams.WRAP_CONTENT,  // 高度
            1000, // 层级
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 避免焦点抢占
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 窗口外的触摸交给下层处理
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, // 允许跨过屏幕边界
            PixelFormat.RGBA_8888 // 像素格式
        )

        // With TOP|LEFT gravity, x and y are offsets from the top-left corner. On a
        // 2000-pixel-tall screen the window starts at x 0, y 800.
        floatLayoutParams?.gravity = Gravity.TOP or Gravity.LEFT // 使用 TOP and LEFT
        // 0. 默认显示在左侧
        floatLayoutParams?.x = 0
        // 1. 使用绝对位置（屏幕高度的40%）
        floatLayoutParams?.y =(mScreenHeight * 0.4).toInt()

        // 将 View 添加到 WindowManager
        mWindowManager.addView(this, floatLayoutParams)
    }


    /**
     * 更新悬浮球位置
     */
    private fun updateFloatPosition(boolean: Boolean) {
        // Subtracting the finger's position inside the view keeps the same grip point under the
        // finger. For example, rawX 500 with xInView 20 gives x 480.
        var startX = (rawX - xInView).toInt()
        var startY = (rawY - yInView).toInt()
        if (boolean) { // 如果是结束拖拽 或者自动贴边 则确定最终x 位置
            startX = if (isOnRightHalf()) {
                mScreenWidth  // 靠右侧
            } else {
                0  // 靠左侧
            }
        }

        // 限制上下边界，确保悬浮窗不超出屏幕
        if (startY < 0) {
            startY = 0
        }
        // Clamps y to the range 0 to mScreenHeight - mHeight. With a 2000-pixel screen and a
        // 100-pixel view, y 1950 becomes 1900. x is not clamped here.
        if (startY > mScreenHeight - mHeight) {
            startY = mScreenHeight - mHeight
        }

        floatLayoutParams!!.apply {
            this.x = startX
            this.y = startY
        }

        // Applies the new params to the window that showFloatView added.
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }


    /**
     * 悬浮球所在的半边
     */
    fun isOnRightHalf(): Boolean {
        // Uses the last raw touch x, not the window position. With integer division, a 1080-pixel
        // screen splits at 540.
        return rawX > mScreenWidth / 2
    }


    private fun updateLayoutX(layout: DragViewLayout, it: ValueAnimator) {
        // animatedValue is an Int because snapToEdge builds the animator with ofInt.
        layout.floatLayoutParams!!.x = it.animatedValue as Int
        layout.mWindowManager.updateViewLayout(layout, layout.floatLayoutParams)
    }

    private fun snapToEdge() {
        val params = floatLayoutParams!!

        // The edge is chosen from the window's left x, not its centre. On a 1080-pixel screen with
        // a 100-pixel view, x 539 animates to 0 and x 540 animates to 980.
        val animator = if (params.x < mScreenWidth / 2) {
            ValueAnimator.ofInt(params.x, 0) // 吸附左边
        } else {
            ValueAnimator.ofInt(params.x, mScreenWidth - mWidth) // 吸附右边
        }

        // Runs for 200 ms. Each frame writes only x through updateLayoutX, so y stays where the
        // last move left it.
        animator.duration = 200
        animator.addUpdateListener {
           val sss = this
            updateLayoutX(sss, it)
        }
        animator.start()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { // 按下，记录起始位置

                // xInView and yInView are relative to this view, while rawX and rawY are relative
                // to the screen. updateFloatPosition combines them into the window origin.
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                yInView = event.y
                xInView = event.x
                rawX = event.rawX
                rawY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> { // 拖动
                // Distance is measured from the previous event, because mLastX and mLastY are
                // updated on every move.
                var dx = event.rawX.toInt() - mLastX
                var dy = event.rawY.toInt() - mLastY
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    drag = true
                }
                rawX = event.rawX
                rawY = event.rawY
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                // The window follows the finger on every move, even before drag is set.
                updateFloatPosition(false)
            }
            MotionEvent.ACTION_UP -> { // 松开，判断拖动还是点击
                // In both branches the event still goes to super.dispatchTouchEvent. Only the snap
                // and the reset of drag depend on the flag.
                if (drag) {
                    snapToEdge()
                    drag = false
                    return super.dispatchTouchEvent(event)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    open fun clearViewCache() {
        // Empties the map used by findViewCacheById. The subclass overrides both methods to use
        // its own map.
        viewCache.clear()
    }

    // 查找控件并缓存，找不到时不缓存
    open fun <T : View> findViewCacheById(viewId: Int): T {
        // Same lazy lookup as in DebugAct: a hit returns the cached view, and a miss calls
        // findViewById and caches only a non-null result.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }

    /**
     * Id-to-view map for this class's lookups. The subclass's overrides use floatViewCache
     * instead.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

}
