/*
 * Shows a centred popup after a result is saved, reports analytics events about it, and loads an
 * ad into the dialog. Every report goes through reportSaveResult. It reads the shared
 * MakeResultAct.selectedItemHolder and hands off to a material reporter or a mine-work reporter,
 * depending on the item's kind. Each reporter casts the item and returns quietly on a mismatch.
 * The scene given to the constructor becomes the type label of each event. Tapping tvKnow reports
 * an event, runs the optional callback, then dismisses.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import kotlinx.android.synthetic.main.dialog_make_result_save_success.view.*

import unnamed.AdController
import unnamed.AdContainer
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

/**
 * The constructor needs scene and callback as well as a Context, so this view can't be inflated
 * from XML; the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: (() -> Unit)? = null
) :
    BaseCenterPopupView(context) {

    /**
     * This layout supplies the tvKnow and flAd views that the synthetic import resolves.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_make_result_save_success
    override fun onShow() {
        super.onShow()
        // onShow runs on every display of the popup, so this report can fire more than once for
        // one instance.
        reportSaveResult(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The order is report, then the caller's callback, then dismiss; a null callback skips
        // straight to dismissal.
        tvKnow.setOnClickListener {
            reportSaveResult(StringDecoder.decode(""))
            callback?.invoke()
            dismiss()
        }
        loadAd()
    }

    private fun loadAd() {
        // The ad needs an Activity, so a non-Activity context skips the ad with no error.
        val activity = context as? Activity
        if (activity == null) {
            return
        }
        // The ad for tag AD_33004 is built to render inside the dialog's flAd container.
        AdController.Builder(AdTag.AD_33004).showOnLoad().container(
            AdContainer().apply {
                containerView = flAd
            }).build()
            .show(activity)
    }


    private fun reportMaterialEvent(
        event: String,
        action: String = StringDecoder.decode(""),
        position: String = StringDecoder.decode(""),
        finalWorkId: String = "",
        referPage: String = "",
        tools: String = ""
    ) {
        // The safe call and cast end the method with no event when there is no selected holder or
        // its item isn't a MaterialBean.
        val materialBean =
            MakeResultAct.selectedItemHolder?.item as? MaterialBean
                ?: return
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                page = StringDecoder.decode(""),
                action = action,
                event = event,
                position = position,
                source = EffectsDetailAct.materialListBean?.category?.categoryName ?: "",
                inspireVideoType = materialBean.unlockType().des,
                resId = materialBean.videoNo ?: "",
                findType = materialBean.name ?: "",
                gender = AppSettings.getGender().code,
                type = FunctionSceneHelper.sceneLabel(scene),
                tools = tools,
            ),
        )
    }

    /**
     * Sends a smaller payload than the material variant: no source, unlock type, name or gender,
     * and resId comes from materialId.
     */
    private fun reportMineWorkEvent(
        event: String,
        action: String = StringDecoder.decode(""),
        position: String = StringDecoder.decode(""),
        finalWorkId: String = "",
        referPage: String = "",
        tools: String = ""
    ) {
        val mineWorkBean =
            MakeResultAct.selectedItemHolder?.item as? MineWorkBean
                ?: return
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                page = StringDecoder.decode(""),
                action = action,
                event = event,
                position = position,
                resId = mineWorkBean.materialId ?: "",
                type = FunctionSceneHelper.sceneLabel(scene),
                tools = tools,
            ),
        )
    }

    private fun reportSaveResult(
        event: String,
        position: String = StringDecoder.decode(""),
        finalWorkId: String = "",
        referPage: String = "",
        tools: String = "",
        buttonId: String = ""
    ) {
        val itemHolder = MakeResultAct.selectedItemHolder
        // isMaterial is checked first; a holder that is neither kind, or none at all, reports
        // nothing.
        if (itemHolder?.isMaterial() == true) {
            reportMaterialEvent(
                event,
                position = position,
                finalWorkId = finalWorkId,
                referPage = referPage,
                tools = tools
            )
        } else if (itemHolder?.isMineWork() == true) {
            reportMineWorkEvent(
                event,
                position = position,
                finalWorkId = finalWorkId,
                referPage = referPage,
                tools = tools
            )
        }
    }
}
