package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget : AppWidgetProvider() {
    /**
     * 在删除由此 AppWidget 提供程序创建的小部件时调用，对每个小部件 ID 执行移除操作。
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { WidgetManager.removeWidget(context, it) }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 每次需要更新窗口小部件时调用，为每个 appWidgetId 绑定对应的 WidgetBean。
     *
     * @param context    上下文
     * @param appWidgetManager  AppWidgetManager 对象
     * @param appWidgetIds 一个包含 AppWidget 的 appWidgetId 的数组，此广播被定向到
     */
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            WidgetManager.bindWidget(
                context,
                getWidgetBean(appWidgetId)
            )
        }
    }

    override fun onDisabled(context: Context) {
        // 桌面上最后一个 AppWidget 实例被移除时调用
    }

    override fun onEnabled(context: Context) {
        // 首次将 AppWidget 实例添加到桌面时调用
    }

    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean
}
