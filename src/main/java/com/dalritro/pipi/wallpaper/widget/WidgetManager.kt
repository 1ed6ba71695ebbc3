/*
 * Keeps the app's home-screen widgets in step between an in-memory map from widget id to its
 * remote-views object and a JSON list of widget beans in shared preferences. init rebuilds the map
 * from that list, and refreshOnUiThread redraws widgets on a periodic tick. requestPinWidget asks
 * the launcher to pin a new widget. updateWidget, addWidget and removeWidget change the map and
 * rewrite the stored list.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import java.util.Collections
import java.util.HashMap

import unnamed.EventTracker5
import unnamed.StringDecoder
import unnamed.WidgetLoader
import unnamed.WidgetViewsFactory

object WidgetManager {

    @JvmField
    val keyRequestCode: String = StringDecoder.decode("")
    @JvmField
    val keyQuickEntry: String = StringDecoder.decode("")
    @JvmField
    val keyUnusedOne: String = StringDecoder.decode("")
    @JvmField
    val spKeyWidgets: String = StringDecoder.decode("")
    @JvmField
    val keyUnusedTwo: String = StringDecoder.decode("")
    @JvmField
    val keyUnusedThree: String = StringDecoder.decode("")

    /**
     * Synchronized so that access from different threads does not corrupt the map. Keys are app
     * widget ids, so a second put for the same id replaces the earlier views.
     */
    private val remoteViewsById = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    /**
     * Bean waiting to be bound to the next unknown widget id that updateWidget sees; it is cleared
     * once used.
     */
    private var pendingBean: WidgetBean? = null

    fun init(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
    }

    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        // Storage is read only while the map is empty, so calling init again keeps the views
        // already in memory instead of recreating them.
        if (remoteViewsById.isEmpty()) {
            val widgetsJson: String? = SPUtils.getInstance().getString(spKeyWidgets)
            Tag.defaultTag(StringDecoder.decode("") + widgetsJson)
            widgetsJson?.let {
                // An empty stored value means no widgets were saved, so nothing is parsed.
                if (TextUtils.isEmpty(widgetsJson)) {
                    return@let
                }
                val widgetBeans = GsonUtils.fromJson<ArrayList<WidgetBean>>(
                    widgetsJson,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
                widgetBeans.forEach {
                    Tag.defaultTag(StringDecoder.decode("") + it)
                    remoteViewsById[it.appWidgetId] = WidgetViewsFactory.create(context, it)
                }
            }
        }
        // After the loader finishes, widgets whose bean code matches the decoded value are rebuilt
        // through addWidget, which also saves their beans again.
        WidgetLoader.load(true) {
            remoteViewsById.values.forEach {
                val widgetBean = it.widgetBean
                if (widgetBean.code == StringDecoder.decode("")) {
                    Tag.defaultTag(StringDecoder.decode("") + widgetBean)
                    addWidget(context, widgetBean.appWidgetId, widgetBean)
                }
            }
        }
    }

    fun refreshOnUiThread(tick: Int) {
        ThreadUtils.runOnUiThread {
            // refresh every widget whose interval divides the tick
            remoteViewsById.forEach {
                val baseRemoteViews = it.value
                if (baseRemoteViews != null) {
                    // The nonzero check keeps the modulo from dividing by zero. For example, with
                    // tick 12 a value of 4 or 6 triggers a refresh and a value of 5 does not.
                    if (baseRemoteViews.getLayoutId() != 0 && tick % baseRemoteViews.getLayoutId() == 0) {
                        // Auto-refresh widgets are rebuilt from their bean and saved again; the
                        // others only redraw their existing views.
                        if (baseRemoteViews.isAutoRefresh()) {
                            addWidget(
                                MainApplication.instance,
                                baseRemoteViews.widgetBean.appWidgetId,
                                baseRemoteViews.widgetBean
                            )
                        } else {
                            baseRemoteViews.refreshWidget()
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the bean to the given id, replaces any existing views for that id, draws them and
     * saves the bean. An id of -1 is drawn but never written to storage.
     */
    fun addWidget(context: Context, appWidgetId: Int, fileBean: WidgetBean) {
        fileBean.appWidgetId = appWidgetId
        val remoteViews = WidgetViewsFactory.create(context, fileBean)
        remoteViewsById[appWidgetId] = remoteViews
        remoteViews.refreshAll()
        saveWidgetBean(fileBean)
    }

    private fun setPendingBean(bean: WidgetBean?) {
        pendingBean = bean
    }

    fun requestPinWidget(context: Context, c: Class<*>, code: AddWidgetRequestCode) {
        // Pinning needs API 26 or later and launcher support; otherwise the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val myProvider = ComponentName(context, c)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                EventTracker5.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker5.buildEventJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        action = StringDecoder.decode("")
                    ))
                val requestCode = code.code
                val intent = Intent().apply {
                    `package` = context.packageName
                    action = StringDecoder.decode("")
                    putExtra(StringDecoder.decode(""), code.code)
                }
                // The request code is also used as the PendingIntent request code, so different
                // codes get separate intents, while FLAG_UPDATE_CURRENT updates the extras when a
                // code repeats.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent)
            }
        }
    }

    fun updateWidget(context: Context, bean: WidgetBean) {
        // A known id is only redrawn. For a new id, the pending bean, if set, takes the id the
        // system assigned and is used once; otherwise the passed bean is drawn and saved.
        if (remoteViewsById.containsKey(bean.appWidgetId)) {
            remoteViewsById[bean.appWidgetId]?.refreshAll()
        } else {
            val pending = pendingBean
            if (pending != null) {
                pending.appWidgetId = bean.appWidgetId
                pendingBean = null
                val baseRemoteViews = WidgetViewsFactory.create(context, pending)
                baseRemoteViews.refreshAll()
                remoteViewsById[pending.appWidgetId] = baseRemoteViews
                saveWidgetBean(pending)
            } else {
                val baseRemoteViews = WidgetViewsFactory.create(context, bean)
                baseRemoteViews.refreshAll()
                remoteViewsById[bean.appWidgetId] = baseRemoteViews
                saveWidgetBean(bean)
            }


        }
    }

    private fun saveWidgetBean(bean: WidgetBean) {
        if (bean.appWidgetId == -1) {
            return
        }
        Tag.defaultTag(StringDecoder.decode("") + bean)
        val widgetsJson = SPUtils.getInstance().getString(spKeyWidgets)
        if (!TextUtils.isEmpty(widgetsJson)) {
            val widgetBeans = GsonUtils.fromJson<ArrayList<WidgetBean>>(
                widgetsJson,
                GsonUtils.getListType(WidgetBean::class.java)
            )
            var tem: WidgetBean? = null
            // The last entry with the same id is removed and the new bean is appended, which moves
            // it to the end: saving B(id 5) into [A(3), B(5)] gives [A(3), new B(5)]. With no
            // stored list, a one-item list is written instead.
            widgetBeans.forEach { item ->
                if (item.appWidgetId == bean.appWidgetId) {
                    tem = item
                }
            }
            tem?.let {
                widgetBeans.remove(it)
            }
            widgetBeans.add(bean)
            val toJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(spKeyWidgets, toJson)
        } else {
            val arrayList = ArrayList<WidgetBean>()
            arrayList.add(bean)
            val toJson = GsonUtils.toJson(arrayList)
            SPUtils.getInstance().put(spKeyWidgets, toJson)
        }
    }

    fun removeWidget(context: Context?, appWidgetId: Int) {
        // The views are dropped even when nothing is stored, so later ticks stop refreshing this
        // id.
        remoteViewsById.remove(appWidgetId)
        val widgetsJson = SPUtils.getInstance().getString(spKeyWidgets)
        if (!TextUtils.isEmpty(widgetsJson)) {
            val widgetBeans = GsonUtils.fromJson<ArrayList<WidgetBean>>(
                widgetsJson,
                GsonUtils.getListType(WidgetBean::class.java)
            )
            var tem: WidgetBean? = null
            // If no entry has the id, tem stays null and the list is written back unchanged.
            widgetBeans.forEach { item ->
                if (item.appWidgetId == appWidgetId) {
                    tem = item
                }
            }
            widgetBeans.remove(tem)
            val toJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(spKeyWidgets, toJson)
        }
        remoteViewsById.isEmpty()
    }
}
