package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/** Offers to pin the quick-entry widget to the home screen. */
object WidgetPopHelper {
    fun show(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
