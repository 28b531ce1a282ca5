/*
 * Receives a broadcast carrying an integer request code and, when that code equals the quick-entry
 * value of AddWidgetRequestCode, sends one analytics event through AnalyticsTracker.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.AnalyticsTracker
import unnamed.StringDecoder

class AddWidgetReceiver : BroadcastReceiver() {

    /**
     * Extra and event names are decoded once, when the companion is first accessed.
     */
    companion object {
        @JvmField
        val requestCodeExtraName = StringDecoder.decode("")

        @JvmField
        val quickEntryEventName = StringDecoder.decode("")
    }


    private fun reportQuickEntry(code: AddWidgetRequestCode) {
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing extra reads as 0; a null intent leaves code null, so no branch matches and
        // nothing is reported.
        val code = intent?.getIntExtra(requestCodeExtraName, 0)
        Tag.i(StringDecoder.decode("") + code)
        when {
            code == AddWidgetRequestCode.QUICK_ENTRY.code -> {
                reportQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
            }
        }
    }

}
