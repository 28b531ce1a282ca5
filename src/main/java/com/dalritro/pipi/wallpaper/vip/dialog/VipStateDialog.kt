/*
 * Full-screen VIP status popup that plays a background video from a raw resource and shows the
 * user's VIP date after a login-info fetch. onCreate first calls execute and then derives
 * sceneName from the grant scene, plus the function scene for unlocks. The show and back-tap
 * analytics events read sceneName later. onShow records the display in VipPromptManager, and
 * onDismiss reports the dismissal back to it. The video player is built with the dialog and
 * released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RawRes
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.Executable
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.VipPromptManager

/**
 * The constructor is private, so instances come only from show, which wraps them in a
 * PopupBuilder.
 */
open class VipStateDialog private constructor(var mActivity: Activity, var params: VipViewCommon.VipParams) :
    BaseFullScreenPopupView(mActivity), Executable {

    /**
     * Created eagerly when the dialog is constructed, and released in onDestroy.
     */
    private val player = MyVideoPlayer(mActivity)
    /**
     * Assigned in onCreate, so any event built before then carries the initial value.
     */
    private var sceneName: String = ""

    companion object {

        fun show(activity: Activity, params: VipViewCommon.VipParams){
            PopupBuilder.Builder(activity)
                .asCustom(VipStateDialog(activity, params))
                .show()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        VipPromptManager.onDialogDismissed()
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    gender = AppSettings.gender.code,
                    vipScene = sceneName,
                    extName = params.bean?.extName ?: ""
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // The date save and the shown mark happen on every show, before the event is logged. They
        // pair with onDialogDismissed in onDismiss.
        val adm = VipPromptManager
        adm.saveTodayDate()
        adm.markDialogShown()

        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), action = StringDecoder.decode(""),
                gender = AppSettings.gender.code, execId = params.bean?.execId ?: "", vipScene = sceneName, extName = params.bean?.extName ?: "")
        )
    }

    override fun initData() {
        AppSettings.fetchDeviceLoginInfo(object : AppSettings.LoginCallback {
            // errerCode is ignored. The date text is set from the saved user info whatever the
            // result, and falls back to a decoded default when there is no user info or no
            // vipDate.
            override fun onResult(errerCode: Int) {
                findViewById<TextView>(R.id.tvVipDate).text =
                    AppSettings.getSavedUserInfo()?.vipDate ?: StringDecoder.decode("")
            }
        })

    }

    override fun execute() {
        // The qualified super call explicitly picks Executable's own implementation of execute.
        super<Executable>.execute()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_state
    }

    @RawRes
    private fun getBgVideoResId(): Int   {
        return params.videoResId
    }

    override fun initPlayer() {
        // The video comes from params.videoResId through getBgVideoResId.
        player.playRawResource(findViewById<StyledPlayerView>(R.id.playerView), getBgVideoResId())
    }

    override fun startPlay()  {
        // Swap the cover for the player view, then play the cached video
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
            findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
            player.playCachedVideo(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
        }, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.releasePlayer()
    }

    override fun onCreate() {
        super.onCreate()
        // execute runs before sceneName is assigned below.
        execute()
        when(params.grantScene){
            VipViewCommon.GrantScene.FIRST_LAUNCH -> {
                sceneName = StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.OTHER_LAUNCH -> {
                sceneName =StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.HOME_ENTRY -> {
                sceneName = StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.MINE_ENTRY -> {
                sceneName =  StringDecoder.decode("")
            }

            // Only three function scenes are matched here, so any other functionScene leaves
            // sceneName unchanged.
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                if(params.functionScene == FunctionScene.IMG_FACE_CHANGE){
                    sceneName = StringDecoder.decode("")
                } else if(params.functionScene == FunctionScene.VIDEO_FACE_CHANGE){
                    sceneName =  StringDecoder.decode("")
                } else if(params.functionScene == FunctionScene.PORTRAIT_DRIVER){
                    sceneName =  StringDecoder.decode("")
                }
            }

            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                sceneName =  StringDecoder.decode("")
            }
        }
    }

}
