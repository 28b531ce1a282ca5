/*
 * Centered popup for a failed face check that offers two choices: change the image or go on to
 * play. Showing it logs an exposure event. Each button logs its own event with the scene label,
 * dismisses the popup and only then calls the matching callback method.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import unnamed.AnalyticsTracker
import unnamed.ScenePropertyMapper
import unnamed.StringDecoder

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var callback: FaceCheckErrorCallback
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_face_check_error

    override fun onShow() {
        super.onShow()

        // The scene's label is sent as the event params, so the same popup is counted per scene.
        AnalyticsTracker.trackEvent(
            eventId = StringDecoder.decode(""),
            subEventId = "",
            params = ScenePropertyMapper.sceneLabel(scene)
        )
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {

            AnalyticsTracker.trackEvent(
                eventId = StringDecoder.decode(""),
                subEventId = StringDecoder.decode(""),
                params = ScenePropertyMapper.sceneLabel(scene),
                actionLocation = ScenePropertyMapper.sceneLabel(scene)
            )

            // Dismissal comes before the callback, so any screen the callback opens appears with
            // this popup already closing.
            dismiss()
            callback.onChangeImg()
        }

        findViewById<TextView>(R.id.tvPlay).setOnClickListener {

            AnalyticsTracker.trackEvent(
                eventId = StringDecoder.decode(""),
                subEventId = StringDecoder.decode(""),
                params = ScenePropertyMapper.sceneLabel(scene),
                actionLocation = ScenePropertyMapper.sceneLabel(scene)
            )

            dismiss()
            callback.onPlay()
        }
    }

    interface FaceCheckErrorCallback {
        fun onChangeImg()
        fun onPlay()
    }
}
