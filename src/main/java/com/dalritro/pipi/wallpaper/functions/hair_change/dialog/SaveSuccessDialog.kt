/*
 * A centered popup confirms a saved hairstyle and offers sharing. show() builds it through
 * PopupBuilder, onCreate wires the four buttons and loads an ad into the flAd frame, and onShow
 * reports an analytics event built from paramsBean. The three share buttons all go through
 * shareTo, which reports a second event naming the chosen app and then opens that app through
 * AppLinkHelper. The "know" button only dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AnalyticsReporter
import unnamed.AppSettings
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 保存发型成功dialog
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(mContext: Context, paramsBean: ParamsBean) :
    BaseCenterPopupView(mContext) {


    /**
     * Mutable and read again on every share click, so reassigning it after the popup opens changes
     * what later share events report.
     */
    var paramsBean = paramsBean
    /**
     * Kept because loadAd needs it as an Activity and shareTo passes it to AppLinkHelper.openApp.
     */
    private val context = mContext

    companion object {
        fun show(
            context: Context, paramsBean: ParamsBean
        ) {
            // Each call constructs a fresh dialog from the given context and params and shows it.
            PopupBuilder.Builder(context).asCustom(
                SaveSuccessDialog(
                    context, paramsBean
                )
            ).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onShow() {
        super.onShow()
        // When tony.hairResultBean is null, haircutId and hairName fall back to empty strings.
        // faceShape is sent as "-1" when the caller left the default.
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""), AnalyticsReporter.buildPayload(
                tagEvent = StringDecoder.decode(""),
                tagPageName = StringDecoder.decode(""),
                tagTarget = StringDecoder.decode(""),
                hairSet = paramsBean.tony.extName,
                hairGenderFrom = AppSettings.gender.code,
                taggedPage = paramsBean.fromPageTag.info,
                haircutId = paramsBean.tony.hairResultBean?.materialId ?: "",
                hairName = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString(),
                faceShape = paramsBean.faceShape.toString(),
            )
        )
    }

    private fun onKnowClicked(
        popUp: SaveSuccessDialog,
        view: View
    ) {


        popUp.dismiss()
    }

    private fun onWechatClicked(popUp: SaveSuccessDialog, view: View) {
        popUp.shareTo(AppLinkHelper.AppInfo.Wechat)


    }

    private fun onDouYinClicked(popUp: SaveSuccessDialog, view: View) {
        popUp.shareTo(AppLinkHelper.AppInfo.DouYin)


    }

    private fun onKsClicked(popUp: SaveSuccessDialog, view: View) {
        popUp.shareTo(AppLinkHelper.AppInfo.KS)

    }

    /**
     * Clicks are bound before the ad request, so the buttons are wired even when loadAd returns
     * without loading anything.
     */
    override fun onCreate() {
        super.onCreate()
        bindClicks()
        loadAd()
    }

    private fun loadAd() {
        // A context that is not an Activity skips the ad entirely, and the rest of the popup works
        // unchanged.
        val mContext = context as? Activity ?: return
        // showOnLoad displays the ad as soon as it loads, inside the flAd frame of this popup's
        // layout.
        AdController.Builder(AdTag.AD_33005).showOnLoad().container(AdContainer().apply {
            setContainer(findViewById<FrameLayout>(R.id.flAd))
        }).build().show(mContext)
    }

    private fun bindClicks() {

        // Each listener passes this dialog as popUp, so the handlers act on the popup that owns
        // the button.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            onKnowClicked(this, it)
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            onWechatClicked(this, it)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            onDouYinClicked(this, it)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            onKsClicked(this, it)
        }


    }

    /**
     * The event is reported before openApp, so a share tap is recorded even if opening the app
     * then throws. Unlike the onShow event, this payload carries appName and omits faceShape.
     */
    private fun shareTo(target: AppLinkHelper.AppInfo) {
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""), AnalyticsReporter.buildPayload(
                tagEvent = StringDecoder.decode(""),
                tagPageName = StringDecoder.decode(""),
                tagAction = StringDecoder.decode(""),
                tagTarget = StringDecoder.decode(""),
                hairSet = paramsBean.tony.extName,
                hairGenderFrom = AppSettings.gender.code,
                taggedPage = paramsBean.fromPageTag.info,
                haircutId = paramsBean.tony.hairResultBean?.materialId ?: "",
                appName = target.appName,
                hairName = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString(),
            )
        )
        AppLinkHelper.openApp(context, target)

    }


    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1
    )
}
