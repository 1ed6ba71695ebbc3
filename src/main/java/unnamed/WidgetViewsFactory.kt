/*
 * Picks the RemoteViews class from the bean's code: the quick-entry code gets
 * QuickEntryRemoteViews, and every other code, unknown ones included, falls back to DefaultWidget.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/**
 * 按小部件类型码创建对应的 RemoteViews：快速入口，其余为默认小部件
 */
object WidgetViewsFactory {
    fun create(context: Context, bean: WidgetBean): BaseRemoteViews {
        return if (bean.code == WidgetManager.keyQuickEntry) {
            QuickEntryRemoteViews(context, bean)
        } else {
            DefaultWidget(context, bean)
        }
    }
}
