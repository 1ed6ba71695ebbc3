/*
 * Bridges launcher widget broadcasts to WidgetManager. On update, each widget id is turned into a
 * WidgetBean by the subclass's createWidgetBean and passed to WidgetManager.updateWidget. On
 * deletion, each id is passed to WidgetManager.removeWidget. Subclasses only decide how a bean is
 * built.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget:AppWidgetProvider() {
    /**
     * Called once per id every time onUpdate runs.
     */
    abstract fun createWidgetBean(appWidgetId: Int):WidgetBean

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val widgetBean = createWidgetBean(appWidgetId)
            WidgetManager.updateWidget(context,widgetBean)
        }
    }

    override fun onEnabled(context: Context) {
        //桌面组件第一次激活时回调
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            WidgetManager.removeWidget(context,appWidgetId)
        }
    }

    override fun onDisabled(context: Context) {
        //移除窗口小部件的时候
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super lets AppWidgetProvider route the broadcast to onUpdate, onDeleted and the
        // other callbacks.
        super.onReceive(context, intent)
    }

}
