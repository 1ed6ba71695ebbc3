/*
 * Draws rounded corner brackets over the faces in a DetectResponse, on top of the image, and lets
 * a tap select one of them. setDetectResponse stores the response and empties the rectangle cache.
 * getRectList then rebuilds the view-space rectangles lazily on the next draw or touch. On a down
 * touch the view records a tracking event, and selectAt finds the rectangle under the finger and
 * writes the matching face into the response's selectFaceInfo; invalidate then makes onDraw
 * repaint every face with the selected or normal paint. A separate map caches views looked up by
 * id.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.DimenUtils
import unnamed.EventTracker5
import unnamed.StringDecoder

class FaceSelectImageView : AppCompatImageView {
    // 圆角半径
    private val cornerRadius = DimenUtils.dp(5, context).toFloat()
    /**
     * Holds -1 when no face is selected. Otherwise it indexes both rectList and FaceInfos, which
     * share an order because the rectangles are built by walking FaceInfos.
     */
    private var selectedIndex = -1
    /**
     * Holds one cached view-space rectangle per face, in FaceInfos order. Only setDetectResponse
     * empties it.
     */
    private val rectList = mutableListOf<RectF>()

    // 人脸识别的信息
    private var detectResponse: DetectResponse? = null

    // 选中的画笔
    private val selectPaint: Paint = Paint().apply {
        // The two paints share style and stroke width, so only the decoded colour tells a selected
        // face from an unselected one.
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dp(6, context).toFloat()
    }

    // 普通的画笔
    private val normalPaint: Paint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dp(6, context).toFloat()
    }

    // 用于绘制的路径
    private val cornerPath = Path()

    // 用于缓存View的Map
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 获取矩形列表
     *
     * @return 矩形列表
     */
    private fun getRectList(): MutableList<RectF> {
        // Rebuilds only when the cache is empty and a response exists. If FaceInfos is null or
        // empty, the list stays empty and this runs again on every call. The result depends on
        // measuredWidth, so it needs the view to have been measured.
        if(rectList.size==0&&detectResponse!=null) {
            val viewWidth=measuredWidth
            // 图片的原始宽度
            val imageWidth = detectResponse!!.ImageWidth
            // 图片宽度与View宽度的比例
            val widthRatio= imageWidth.toFloat() / viewWidth.toFloat()
            val faceInfos = detectResponse!!.FaceInfos
            // 计算出每个人脸的矩形
            faceInfos?.forEach{
                // 左上角x,y
                val left=it.X.toFloat() / widthRatio
                val top=it.Y.toFloat() / widthRatio
                // 右下角x,y
                val right=left+it.Width.toFloat() / widthRatio
                val bottom=top+it.Height.toFloat() / widthRatio
                rectList.add(RectF(left,top,right,bottom))
            }
        }
        return rectList
    }

    /**
     * 获取选择的人脸矩形
     *
     * @return 选择的人脸矩形
     */
    private fun getSelectRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        }
        // This call may build the rectangles if they are not cached yet.
        val rectList = getRectList()
        if (selectedIndex > rectList.size) {
            return null
        }
        return rectList[selectedIndex]
    }

    /**
     * 选择在（x,y）位置的人脸（直接遍历，找矩形框包含该点的）
     * 如果没有则重置
     * @param x x坐标
     * @param y y坐标
     */
    private fun selectAt(x: Float, y: Float) {
        // 重置人脸信息
        detectResponse?.selectFaceInfo = null
        // 重置选择的索引
        selectedIndex = -1
        // The loop does not stop at the first match, so when rectangles overlap, the last one
        // containing the point wins. A tap outside every rectangle leaves the selection cleared by
        // the resets above.
        val rectList = getRectList()
        for (index in rectList.indices) {
            val face = rectList[index]
            if (face.contains(x, y)) {
                // 选择的索引
                selectedIndex = index
            }
        }
        // 获取人脸信息
        val faceInfos = detectResponse?.FaceInfos
        // 如果选择的索引不为-1，则设置选择的人脸信息
        if(faceInfos!=null) {
            // Checks the index against FaceInfos before indexing it, since the index came from the
            // rectangle list.
            if(selectedIndex!=-1 && selectedIndex < faceInfos.size) {
                detectResponse?.selectFaceInfo = faceInfos[selectedIndex]
            }
        }
    }

    /**
     * draw四角，用于标识人脸
     *
     * @param canvas     画布
     * @param rect    人脸
     * @param selected 是否选中
     */
    private fun drawCorners(canvas: Canvas, rect: RectF, selected: Boolean) {
        // 矩形的左上角x,y坐标，右下角x,y坐标
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        // 重置path
        cornerPath.reset()

        // 竖线的长度为 (bottom - top) / 3
        val high = (bottom - top) / 3
        // (1)起点 (left, top+high)
        val point1x = left
        // Each corner is an L shape. Its vertical leg is a third of the height and its horizontal
        // leg a third of the width, and a quadratic curve of cornerRadius joins them. Every moveTo
        // starts a new subpath, which keeps the middle of each side open. Example: a rect 90 wide
        // and 120 tall gets 40-pixel vertical legs and 30-pixel horizontal legs.
        val point1y = top + high
        cornerPath.moveTo(point1x, point1y)
        // (2)到 (left, top+cornerRadius)
        cornerPath.lineTo(left, top + cornerRadius)
        // (2.1)圆弧到 (left+cornerRadius, top)
        cornerPath.quadTo(left, top, left + cornerRadius, top)
        // (3)到 (left+(right-left)/3, top)
        val point5x = left + (right - left) / 3
        val point5y = top
        cornerPath.lineTo(point5x, point5y)
        // (4)起点 (right-(right-left)/3, top)
        val point6x = right - (right - left) / 3
        val point6y = top
        cornerPath.moveTo(point6x, point6y)
        // (5)到 (right-cornerRadius, top)
        cornerPath.lineTo(right - cornerRadius, top)
        // (5.1)圆弧到 (right, top+cornerRadius)
        cornerPath.quadTo(right, top, right, top + cornerRadius)
        // (6)到 (right, top+high)
        val point9x = right
        // Gives the same value as top + high.
        val point9y = top + (bottom - top) / 3
        cornerPath.lineTo(point9x, point9y)
        // (7)起点 (left, bottom-high)
        val pointAx = left
        val pointAy = bottom - (bottom - top) / 3
        cornerPath.moveTo(pointAx, pointAy)
        // (8)到 (left, bottom-cornerRadius)
        cornerPath.lineTo(left, bottom - cornerRadius)
        // (8.1)圆弧到 (left+cornerRadius, bottom)
        cornerPath.quadTo(left, bottom, left + cornerRadius, bottom)
        // (9)到 (left+(right-left)/3, bottom)
        val pointCx = left + (right - left) / 3
        val pointCy = bottom
        cornerPath.lineTo(pointCx, pointCy)
        // (10)起点 (right-(right-left)/3, bottom)
        val pointDx = right - (right - left) / 3
        val pointDy = bottom
        cornerPath.moveTo(pointDx, pointDy)
        // (11)到 (right-cornerRadius, bottom)
        cornerPath.lineTo(right - cornerRadius, bottom)
        // (11.1)圆弧到 (right, bottom-cornerRadius)
        cornerPath.quadTo(right, bottom, right, bottom - cornerRadius)
        // (12)到 (right, bottom-high)
        val pointFx = right
        val pointFy = bottom - (bottom - top) / 3
        cornerPath.lineTo(pointFx, pointFy)

        // 绘制路径
        if (selected) {
            // Both paints stroke the same path, so a selected face differs only in colour.
            canvas.drawPath(cornerPath, selectPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // The image is drawn first, so the brackets appear on top of it.
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        
        // 绘制四角
        val rectList = getRectList()
        // Repaints every face on each draw and uses the selected paint only where the index
        // matches selectedIndex.
        for (i in rectList.indices) {
            val rect = rectList[i]
            if (i == selectedIndex) {
                drawCorners(canvas, rect, true)
            } else {
                drawCorners(canvas, rect, false)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Only the down action is handled. It is tracked even when the tap misses every face.
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                
                // 埋点
                EventTracker5.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker5.buildEventJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                
                // 人脸选中处理
                selectAt(x, y)
                // Requests a redraw so the new selection shows up.
                invalidate()
            }
        }
        // Returns the superclass result, which decides whether the rest of the gesture is
        // delivered to this view.
        return super.onTouchEvent(event)
    }

    // 数据类，用于存储人脸矩形信息
    data class FaceRect(val rect: RectF, val path: Path, var isSelect: Boolean)

    /**
     * 设置人脸识别的信息
     *
     * @param detectResponse 人脸识别的信息
     */
    fun setDetectResponse(detectResponse: DetectResponse) {
        /**
         * Clearing the cache makes the next getRectList call rebuild the rectangles from the new
         * response.
         */
        this.detectResponse = detectResponse
        // 清空缓存的矩形列表
        rectList.clear()
    }

    /**
     * 是否选中了人脸
     *
     * @return true 选中了人脸
     */
    fun hasSelectedFace(): Boolean {
        // The selection lives on the response object, so any holder of the same DetectResponse
        // sees it.
        return detectResponse?.selectFaceInfo != null
    }

    /**
     * 清空View缓存
     */
    fun clearViewCache() {
        // Empties the map so that later lookups go back to findViewById.
        viewCache.clear()
    }

    /**
     * 从缓存中获取View
     */
    fun getCachedView(id: Int): View? {
        // Only non-null results are cached. An id that is not found is looked up again on every
        // call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
