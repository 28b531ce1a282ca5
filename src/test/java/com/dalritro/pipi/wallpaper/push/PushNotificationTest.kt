/*
 * Calls MyJPushMessageReceiver.onMessage directly with a CustomMessage whose message is JSON
 * carrying copywritingContent and backgroundColor. It then reads the one posted notification from
 * the shadow NotificationManager and checks that its content PendingIntent targets
 * MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.push

import android.app.NotificationManager
import cn.jpush.android.api.CustomMessage
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push: a pushed custom message becomes the app's own notification, whose tap opens the launcher (then LaunchRouter). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushNotificationTest {

    @Test
    fun customMessageNotifiesAndOpensApp() {
        val app = RuntimeEnvironment.getApplication()
        MyJPushMessageReceiver().onMessage(app, CustomMessage().apply {
            message = "{\"copywritingContent\":\"New effects\",\"backgroundColor\":\"#FF2244\"}"
        })
        // single() fails when no notification, or more than one, was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the Intent the shadow PendingIntent holds, readable without sending it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MyLauncherActivity::class.java.name, tap.component?.className)
    }
}
