/*
 * Builds a widget whose RemoteViews come from selectLayout and whose only content is a click
 * PendingIntent on the imgSet view. The widget type is read from the bean's colNum and the update
 * interval from its rowNum. That pair feeds both layout selection and intent creation.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews

import com.dd.star.R
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class DefaultWidget(
    context: Context,
    widgetBean: WidgetBean = WidgetBean()
) : BaseRemoteViews(context, widgetBean) {

    /**
     * Returns widget_default_22 for every interval and type pair.
     */
    private fun selectLayout(updateInterval: Int, widgetType: Int): Int {
        return R.layout.widget_default_22
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun fillContent() {
        // Passes the same rowNum and colNum values that chose the layout, so the intent matches
        // the widget built by createRemoteViews.
        val intent = createPendingIntent(getUpdateInterval(), getWidgetType())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, intent)
    }

    override fun getWidgetType(): Int {
        return widgetBean.colNum
    }

    override fun getUpdateInterval(): Int {
        return widgetBean.rowNum
    }

    override fun applyUpdate() {

    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, selectLayout(getUpdateInterval(), getWidgetType()))
    }

}
