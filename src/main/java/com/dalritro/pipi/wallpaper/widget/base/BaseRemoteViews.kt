/*
 * Wraps one home-screen widget's RemoteViews for a WidgetBean: subclasses supply the layout, build
 * the views and apply changes, and updateWidget pushes the result to AppWidgetManager under the
 * bean's appWidgetId. refreshAll runs buildRemoteViews before applyUpdate, while refreshViews only
 * reapplies. Helpers set text colors from strings, build a launcher PendingIntent, check bitmap
 * size against the screen, and draw a measured View into a bitmap.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

abstract class BaseRemoteViews(
    var context: Context,
    var widgetBean: WidgetBean
) {
    /**
     * Time conversions in seconds, so one day is 24 × 3600 = 86400.
     */
    companion object {
        var timeUnit = 1
        var secondsPerMinute = 60
        var secondsPerHour = 3600
        var secondsPerDay = 86400
    }

    /**
     * Built once on first access by createRemoteViews; every later setter and updateWidget share
     * this single instance.
     */
    val remoteViews: RemoteViews by lazy { createRemoteViews() }

    abstract fun getLayoutId(): Int
    abstract fun createRemoteViews(): RemoteViews
    abstract fun applyUpdate()
    abstract fun getWidgetType(): Int
    abstract fun getRefreshInterval(): Int
    abstract fun buildRemoteViews() //自定义的函数
    open fun isRefreshEnabled(): Boolean = false

    fun updateWidget() {
        Tag.logMessage(StringDecoder.decode("") + widgetBean.appWidgetId)
        // Sends the current remoteViews, so setters applied before this call are included in the
        // update.
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

    fun refreshViews(){
        applyUpdate()
    }

    /**
     * 全刷新UI
     */
    fun refreshAll() {
        // Building comes first so applyUpdate works on freshly built views.
        buildRemoteViews()
        applyUpdate()
    }

    fun applyStyle(key: String?, value: Int, type: Int = 1){

    }

    fun setTextColor2(textViewId: Int, color: String?) {
        try {
            // A null or empty color leaves the existing color; an unparseable string throws inside
            // parseColor and is silently ignored.
            if (!TextUtils.isEmpty(color)) {
                remoteViews.setTextColor(textViewId, Color.parseColor(color))
            }
        } catch (exception: Exception) {
            // 解析颜色代码时发生错误
        }
    }

    //处理点击事件-
    fun createPendingIntent(columnsCount: Int, requestCode: Int): PendingIntent {
        // The PendingIntent request code is appWidgetId + 1000 (widget 7 gives 1007), so calls for
        // one widget that differ only in columnsCount or requestCode share one PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites its extras with the latest.
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
            putExtra(StringDecoder.decode(""), columnsCount)
            putExtra(StringDecoder.decode(""), requestCode)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // 使用唯一的 requestCode 来区分不同的 PendingIntent
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000, // 使用唯一的请求码
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    inline fun requestImage(
        url: String?, appWidgetId: Int, type: Int = 1, crossinline callback: () -> Unit
    ) {
    }

    // 判断位图内存是否小于屏幕内存的 1.5 倍除以 rate
    private fun isBitmapWithinLimit(bitmap: Bitmap, rate: Int): Boolean {
        // Full-screen ARGB size times 1.5, e.g. 1080×2400 gives 1080*2400*4*1.5 = 15,552,000
        // bytes; with rate 2 the limit becomes 7,776,000.
        val screenMemory = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val bitmapMemory = bitmap.allocationByteCount
        val isWithinLimit = bitmapMemory < (screenMemory / rate)
        Tag.logMessage("${StringDecoder.decode("")}$screenMemory${StringDecoder.decode("")}$bitmapMemory${StringDecoder.decode("")}${screenMemory / rate}${StringDecoder.decode("")}$isWithinLimit")
        return isWithinLimit
    }

    fun renderViewToBitmap(layout: View, width: Int, height: Int): Bitmap {
        // 固定layout的宽高
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // 按测量结果布局 layout
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        // ARGB_8888 uses 4 bytes per pixel, the same factor isBitmapWithinLimit assumes; EXACTLY
        // measure specs make the layout fill this bitmap.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.draw(canvas)
        return bitmap
    }
}
