/*
 * Draws a center-cropped background with stacked cutout layers on top, and handles touch. A tap
 * selects the topmost layer under the finger, one finger drags it, two fingers scale it, and taps
 * on the decoration buttons remove the layer or ask for a replacement. The selected layer is the
 * one DecorationView frames and the one gestures move. Callbacks report selection changes as list
 * indices, removals, replace taps and cancels. They also report the end of any gesture that moved
 * or scaled a layer.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import unnamed.MattingLayer

/**
 * 抠图贴纸视图：背景图之上叠加若干抠图图层，点选图层后可拖动、双指缩放，
 * 选中图层右上角删除、右下角替换（替换由调用方选图后 setBitmap4CurSelectElement）
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ReplaceClickCallBack {
        /** 点空白处取消了选中 */
        fun onCancel()

        /** 拖动/缩放完成 */
        fun onDone()

        fun onRemoveClick()

        fun onReplaceClick()

        /** 选中图层变化，未选中为 -1 */
        fun onIndexChanged(index: Int)
    }

    /**
     * Drawn in list order, so later layers paint over earlier ones and win hit tests.
     */
    private val elements = ArrayList<MattingLayer>()
    private var selected: MattingLayer? = null
    /**
     * When true, a tap on empty space drops the selection and reports onCancel.
     */
    private var needAutoUnSelect = true
    private var callBack: ReplaceClickCallBack? = null
    private var backgroundBitmap: Bitmap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var lastX = 0f
    private var lastY = 0f
    /**
     * dragging is set only when ACTION_DOWN hits a layer.
     */
    private var dragging = false
    /**
     * Records whether this gesture moved or scaled anything, so onDone fires only in that case.
     */
    private var changed = false

    /**
     * Scales the selected layer around the pinch focus and marks the gesture as changed; with
     * nothing selected the pinch is ignored.
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val layer = selected ?: return false
            layer.scale(detector.scaleFactor, detector.focusX, detector.focusY)
            changed = true
            invalidate()
            return true
        }
    })

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun setOnReplaceClickCallBack(callBack: ReplaceClickCallBack?) {
        this.callBack = callBack
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        invalidate()
    }

    /**
     * select reports onIndexChanged only when the selection actually changes.
     */
    fun addElement(element: MattingLayer, select: Boolean) {
        elements.add(element)
        if (select) {
            select(element)
        }
        invalidate()
    }

    fun clearElements() {
        elements.clear()
        select(null)
        invalidate()
    }

    fun clearSelection() {
        select(null)
        invalidate()
    }

    /**
     * With no layer selected this only redraws.
     */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        selected?.replaceBitmap(bitmap)
        invalidate()
    }

    /** 结束手势并取消选中（截图前去掉装饰） */
    fun reset() {
        dragging = false
        changed = false
        clearSelection()
    }

    /**
     * Skips repeated selections so callbacks do not fire twice; the index is -1 for no selection,
     * and also -1 when the layer is not in the list.
     */
    private fun select(element: MattingLayer?) {
        if (selected === element) return
        selected = element
        callBack?.onIndexChanged(if (element == null) -1 else elements.indexOf(element))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundBitmap?.let { drawCenterCrop(canvas, it) }
        for (element in elements) {
            // place runs every frame with the current view size, before the layer is drawn.
            element.place(width, height)
            element.draw(canvas, paint)
        }
        selected?.let { DecorationView.draw(canvas, it.bounds()) }
    }

    private fun drawCenterCrop(canvas: Canvas, bitmap: Bitmap) {
        // Takes the larger scale so the bitmap covers the whole view and is cropped evenly: a
        // 1000x500 bitmap in a 500x500 view scales by 1 and starts at x -250.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (width - w) / 2f
        val top = (height - h) / 2f
        canvas.drawBitmap(bitmap, null, RectF(left, top, left + w, top + h), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector sees every event first, so pinches are tracked alongside the
        // single-finger handling below.
        scaleDetector.onTouchEvent(event)
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                changed = false
                val current = selected
                if (current != null) {
                    // Button taps are checked before the layer hit test, because the buttons sit
                    // on the corners and can overlap other layers.
                    val bounds = current.bounds()
                    if (DecorationView.isOnRemove(bounds, x, y)) {
                        elements.remove(current)
                        select(null)
                        callBack?.onRemoveClick()
                        invalidate()
                        return true
                    }
                    if (DecorationView.isOnReplace(bounds, x, y)) {
                        callBack?.onReplaceClick()
                        return true
                    }
                }
                // lastOrNull picks the topmost layer, the one drawn last.
                val hit = elements.lastOrNull { it.contains(x, y) }
                if (hit != null) {
                    select(hit)
                    dragging = true
                } else if (needAutoUnSelect && current != null) {
                    select(null)
                    callBack?.onCancel()
                }
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                val layer = selected
                // Drags only with one pointer and no pinch in progress, so a pinch does not also
                // move the layer.
                if (dragging && layer != null && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                    layer.translate(x - lastX, y - lastY)
                    changed = true
                    invalidate()
                }
                // The last position updates even when not dragging, so the next move delta starts
                // from here.
                lastX = x
                lastY = y
            }

            // Lifting one of two fingers ends dragging, so the remaining finger does not make the
            // layer jump.
            MotionEvent.ACTION_POINTER_UP -> {
                dragging = false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // onDone fires at most once per gesture, and only if something moved or scaled.
                if (changed) {
                    changed = false
                    callBack?.onDone()
                }
            }
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true
    }
}
