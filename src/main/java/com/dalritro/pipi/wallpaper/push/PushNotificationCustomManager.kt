/*
 * Turns a JSON push payload into a custom RemoteViews notification and later reads the resulting
 * launch intent. showCustomNotification parses the bean, fills the layout and background, then
 * builds, channels and posts the notification. The tap intent targets MyLauncherActivity, carries
 * pushFlagKey=true and the raw JSON, and the launcher is expected to check isPushIntent before
 * calling handleNotificationIntent. The object's only mutable state is the shared requestCode
 * counter.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.AnalyticsTracker
import unnamed.AppSettings
import unnamed.HomeNavigator
import unnamed.StringDecoder

/**
 * @Description 自定义通知栏消息展示
 */
object PushNotificationCustomManager {

    /**
     * Gives each PendingIntent its own request code, so FLAG_UPDATE_CURRENT does not overwrite the
     * extras of an earlier, still-shown notification's intent.
     */
    private var requestCode=1
    @JvmField
    val pushFlagKey = StringDecoder.decode("")
    private val channelId = StringDecoder.decode("")
    private fun attachLaunchIntent(builder: NotificationCompat.Builder, extra: String) {
        val launchIntent = Intent().apply {
            putExtra(pushFlagKey, true)
            putExtra(StringDecoder.decode(""), extra)
            setClass(AppSettings.getContext(), MyLauncherActivity::class.java)

        }
        // Wraps the counter: at 10001 it resets to 1 and the increment makes it 2, so used codes
        // run from 2 to 10001.
        if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode++
        val contentIntent = PendingIntent.getActivity(
            AppSettings.getContext(), requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(contentIntent)
    }

    private fun showNotification(views: RemoteViews, extra: String) {
        val context = AppSettings.getContext()
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        val builder = NotificationCompat.Builder(context)
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(StringDecoder.decode(""))
        builder.setVisibility(1)
        // 设置系统默认的通知，在此使用的是振动
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(StringDecoder.decode(""))

        // 8.0 channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = channelId
            val strType = StringDecoder.decode("")
            val importance = NotificationManager.IMPORTANCE_HIGH
            //往通知管理器中添加一个指定了ID的渠道
            notificationManager.createNotificationChannel(NotificationChannel(id, strType, importance))
            builder.setChannelId(id)
        }
        // 设置RemoteViews
        builder.setContent(views)
        // The same views serve both the collapsed and expanded layouts.
        builder.setCustomBigContentView(views)
        attachLaunchIntent(builder, extra)
        // 最后通知出来
        notificationManager.notify(101, builder.build())
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode("")
            )
        )
    }

    /**
     * A colour takes precedence over an image. Color.parseColor throws on a malformed string,
     * which ends showCustomNotification before anything is posted. The callback runs only after a
     * colour was set.
     */
    private fun applyBackground(
        bean: NotificationCustomBean,
        views: RemoteViews,
        onColorApplied: () -> Unit
    ) {
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            views.setInt(
                R.id.pusRooView,
                StringDecoder.decode(""),
                Color.parseColor(bean.backgroundColor)
            )
            onColorApplied.invoke()
        } else if (!TextUtils.isEmpty(bean.backgroundImage)) {
            // 背景图暂未处理
        }
    }

    @SuppressLint("RemoteViewLayout")
    fun showCustomNotification(context: Context, str: String) {
        // No try/catch here: malformed JSON throws out of this method, unlike in
        // handleNotificationIntent.
        val bean: NotificationCustomBean = GsonUtils.fromJson(str, NotificationCustomBean::class.java)
        val layout: RemoteViews = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        layout.setTextViewText(R.id.copywritingContent, bean.copywritingContent)
        bean.run {
            // 拼装图片列表
            applyBackground(bean, layout) {
                when (bean.imageArrList.size) {
                    3 -> {}
                    1 -> {}
                    else -> {}
                }
            }
        }
        // The raw JSON, not the parsed bean, becomes the intent extra, so the tap handler parses
        // it again.
        showNotification(layout, str)
    }

    fun handleNotificationIntent(activity: Activity, intent: Intent) {
        val extra = intent.getStringExtra(StringDecoder.decode(""))
        // A missing or malformed extra is caught and gives null, and the fallback tag below is
        // then used.
        val bean = try {
            GsonUtils.fromJson(extra, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        var pageTag = bean?.getTargetPage() ?: PageTag("")
        val age = bean?.extra
        // Home navigation starts only when the tag equals the fallback tag and
        // MainActivity.isSplash() is true.
        val isColdStart = pageTag == PageTag("") && MainActivity.isSplash()
        if (isColdStart) {
            HomeNavigator.start()
        }
    }

    /**
     * Reads the flag set in attachLaunchIntent; any intent without it returns false.
     */
    fun isPushIntent(intent: Intent) = intent.getBooleanExtra(pushFlagKey, false)
}
