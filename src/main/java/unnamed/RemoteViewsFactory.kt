/*
 * create does not look at the bean's kind: every call returns a new QuickEntryRemoteViews built
 * from the given context and bean.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/**
 * 按挂件数据建出它的视图；应用只有快捷入口一种挂件
 */
object RemoteViewsFactory {
    fun create(context: Context, widgetBean: WidgetBean): BaseRemoteViews = QuickEntryRemoteViews(context, widgetBean)
}
