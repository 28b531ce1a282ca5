/*
 * Receives callbacks from the JPush SDK. Only custom (pass-through) messages do real work: their
 * raw message text goes to PushNotificationCustomManager, which draws a custom notification.
 * Command results, notification arrival, opening, multi-action clicks and registration are only
 * logged.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.StringDecoder

class MyJPushMessageReceiver: JPushMessageReceiver() {


    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // A null context or message ends the callback early, so the manager always gets a non-null
        // context and string.
        context ?: return
        customMessage ?: return
        Tag.log(StringDecoder.decode("") + customMessage)
        // The message body is passed through unchanged; the manager parses it as JSON into a
        // NotificationCustomBean.
        PushNotificationCustomManager.showCustomNotification(context, customMessage.message)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // The command may be null; the safe call then appends "null" to the log line.
        Tag.log(StringDecoder.decode("") + cmdMessage?.cmd)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        // Null or empty registration ids are not logged.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.log(StringDecoder.decode("") + registrationId)
        }
    }

}
