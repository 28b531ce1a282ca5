/*
 * Runs the quick-entry home-screen widget from broadcasts. onReceive handles only entry type 1003:
 * it tracks an analytics event, then asks ChangeNotifier for material data and, in the callback,
 * registers a new coded WidgetBean for the intent's widget id with WidgetManager. getWidgetBean
 * builds such a bean for the base class, and onDeleted tracks an analytics event.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.AnalyticsTracker3
import unnamed.ChangeNotifier
import unnamed.StringDecoder

class QuickEntryAppWidget: BaseAppWidget() {

    private fun requestQuickEntryData() {
        AnalyticsTracker3.track(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                status = StringDecoder.decode("")
            )
        )
    }

    private fun execChange(context: Context, intent: Intent) {
        ChangeNotifier.fetchMaterialData(true) {
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.log(StringDecoder.decode("") + appWidgetId)
            // getIntExtra returns -1 when the id extra is missing, so that intent adds nothing.
            if (appWidgetId != -1) {
                val bean = WidgetBean(appWidgetId)
                bean.code = StringDecoder.decode("")
                WidgetManager.addWidget(context, appWidgetId, bean)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        AnalyticsTracker3.track(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    /**
     * 接受广播数据
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // The base class has already handled the broadcast before either null check can return.
        if (context == null) return
        if (intent == null) return
        val entryType: Int = intent.getIntExtra(StringDecoder.decode(""), -1)
        // Any other value, including the -1 default for a missing extra, is ignored.
        if (entryType == 1003) {
            requestQuickEntryData()
            execChange(context, intent) // 监听小组件数据
        }
    }

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        // Each call returns a new bean; fields other than the id and code keep their defaults of
        // empty strings and a 0 by 0 grid.
        val bean = WidgetBean(appWidgetId)
        bean.code = StringDecoder.decode("")
        return bean
    }

}
