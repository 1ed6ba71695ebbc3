/*
 * A home-screen widget provider that refreshes its content when it receives a matching broadcast.
 * An intent whose int extra equals 1003 records an analytics event and then asks
 * MaterialWidgetLoader for material data with notify set. When that request calls back, the widget
 * is added again through WidgetManager with a fresh WidgetBean carrying its code. Deleting the
 * widget also records an event.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker5
import unnamed.MaterialWidgetLoader
import unnamed.StringDecoder

/**
 * <pre>
 *    desc   : 快速入口AppWidget
 * </pre>
 */
class QuickEntryAppWidget : BaseAppWidget() {
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Recorded after the base class has handled the deletion.
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return
        if (intent == null) return
        // A missing extra reads as -1, so only intents that set the extra to exactly 1003 trigger
        // the refresh.
        if (intent.getIntExtra(StringDecoder.decode(""), -1) == 1003) {
            // The event is recorded before the refresh request starts.
            trackEvent()
            execChange(context, intent)
        }
    }

    override fun createWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            this.code = StringDecoder.decode("")
        }
    }

    /**
     * 埋点
     */
    private fun trackEvent() {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                activityState = StringDecoder.decode("")
            )
        )
    }

    /**
     * 换一换
     */
    private fun execChange(context: Context, intent: Intent) {
        MaterialWidgetLoader.requestMaterialWidget(notify = true) {
            // The widget id is read inside the callback from the captured intent, not when the
            // request is made.
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.log("${StringDecoder.decode("")}$appWidgetId")

            // Without an id extra the value is -1, and nothing is re-added.
            if (appWidgetId == -1) return@requestMaterialWidget
            WidgetManager.addWidget(
                context,
                appWidgetId,
                WidgetBean(appWidgetId).apply {
                    // This matches the code that createWidgetBean assigns.
                    this.code = StringDecoder.decode("")
                }
            )
        }
    }
}
