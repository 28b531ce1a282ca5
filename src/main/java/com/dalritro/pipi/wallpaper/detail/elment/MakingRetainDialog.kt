/*
 * A centered popup that offers exit and stay buttons and reports an analytics event when shown and
 * on each button press. Only the exit button reports true through retainCallback before
 * dismissing; the stay button just dismisses. Every event carries the scene labels, the source tag
 * and the category of the material EffectsDetailAct currently returns.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.AnalyticsTracker3
import unnamed.Callback3
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

/**
 * The view is built only in code with scene and callback arguments, so it lacks the constructors
 * layout inflation needs, and the lint check for them is silenced.
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val sourceTag: String = "",
    private val retainCallback: Callback3<Boolean>,
) : BaseCenterPopupView(context) {

    override fun onShow() {
        super.onShow()
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        // 退出按钮
        findViewById<TextView>(R.id.tvExit).setOnClickListener { _: View ->
            reportEvent(StringDecoder.decode(""))
            // The callback runs before dismiss, so the caller learns of the exit while the popup
            // is still closing.
            retainCallback.call(true)
            dismiss()
        }

        // 留下按钮
        findViewById<TextView>(R.id.tvRetain).setOnClickListener { _: View ->
            reportEvent(StringDecoder.decode(""))
            // No callback here, so staying leaves the caller's flow as it was.
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_making_retain

    private fun reportEvent(
        eventType: String = "",
        dialogAction: String = StringDecoder.decode(""),
        captureType: String = "",
        requestId: String = "",
        shareScene: String = ""
    ) {
        // The ad source label depends only on whether the business scene is FIRST_MAKE_GUIDE.
        val adFrom = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        // This may be null, and the category name then falls back to an empty string.
        val materialBean = EffectsDetailAct.currentMaterialBean()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                dialogType = StringDecoder.decode(""),
                eventType = eventType,
                category = materialBean?.category?.categoryName ?: "",
                adFrom = adFrom,
                dialogAction = dialogAction,
                requestId = requestId,
                functionScene = FunctionSceneHelper.sceneLabel(functionScene),
                captureType = captureType,
                source = sourceTag,
                matId = FunctionSceneHelper.dualFaceCode(functionScene),
                shareScene = shareScene
            )
        )
    }
}
