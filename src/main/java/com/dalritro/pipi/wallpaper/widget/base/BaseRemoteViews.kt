/*
 * Holds the RemoteViews for the widget described by widgetBean and pushes them to the launcher.
 * The subclass's createRemoteViews builds the views on first access. fillContent fills them and
 * applyUpdate commits them: refreshAll runs both in that order, while refreshWidget runs only
 * applyUpdate. updateWidget sends the current views to AppWidgetManager for the bean's id. Helpers
 * build the launch PendingIntent, set text colors and render a View offscreen.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {
    /**
     * Built once per instance, and every setter call changes this same object.
     */
    val remoteViews: RemoteViews by lazy {
        createRemoteViews()
    }
    abstract fun createRemoteViews(): RemoteViews
    abstract fun fillContent()
    abstract fun applyUpdate()
    abstract fun getLayoutId(): Int
    abstract fun getWidgetType(): Int
    abstract fun getUpdateInterval(): Int
    open fun isAutoRefresh(): Boolean = false

    // 目前为空实现
    fun preload(url: String?, previewRatio: Int, type: Int = 1) {
    }

    // 目前为空实现，不会调用 vm
    fun loadWithCallback(url: String?, previewRatio: Int, type: Int = 1, vm: () -> Unit) {
    }


    fun refreshWidget() {
        applyUpdate()
    }

    fun updateWidget() {
        Tag.logAndToast("${StringDecoder.decode("")}${widgetBean.appWidgetId}")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Replaces what the launcher shows for this id, and builds the views here if nothing read
        // them earlier.
        appWidgetManager.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }


    fun refreshAll() {
        fillContent()
        applyUpdate()
    }

    fun applyTextColor(viewId: Int, colorHex: String?) {
        try {
            // A null or empty color leaves the view unchanged, and a malformed string makes
            // parseColor throw, which the catch ignores.
            if (!colorHex.isNullOrEmpty()) remoteViews.setTextColor(viewId, Color.parseColor(colorHex))
        } catch (_: Exception) {}
    }

    fun createPendingIntent(previewRatio: Int, sourceCode: Int): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
            putExtra(StringDecoder.decode(""), previewRatio)
            putExtra(StringDecoder.decode(""), sourceCode)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Adding 1000 to the id gives each widget its own request code, so FLAG_UPDATE_CURRENT
        // replaces extras only for that widget; widget 7 uses 1007.
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    // 判断位图占用内存是否小于（屏幕像素 * 4 * 1.5）/ sampleSize
    private fun isBitmapWithinBudget(bitmap: Bitmap, sampleSize: Int): Boolean {
        val freeMemory = ScreenUtils.getScreenWidth()*ScreenUtils.getScreenHeight()* 4
        val rgbWidth = (freeMemory * 1.5)
        val allocationByteCount = bitmap.allocationByteCount
        val limitWidth = rgbWidth / sampleSize
        val b = allocationByteCount < limitWidth

        Tag.logAndToast("${StringDecoder.decode("")}$rgbWidth${StringDecoder.decode("")}$allocationByteCount${StringDecoder.decode("")}$limitWidth${StringDecoder.decode("")}${b}")
        return b
    }
    fun renderViewToBitmap(view: View, widthPx: Int, heightPx: Int): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)

        // EXACTLY specs force the requested size, and layout must follow measure before draw or
        // the view draws nothing.
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    companion object {

        var multiplier = 1
        /**
         * Durations in seconds (60, 3600, 86400); as vars they can be changed at runtime.
         */
        var minuteSeconds = 1 * 60
        var hourSeconds = 1 * 60 * 60
        var daySeconds = 1 * 60 * 60 * 24
    }
}
