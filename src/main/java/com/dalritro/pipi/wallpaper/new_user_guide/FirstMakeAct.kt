/*
 * Runs the first-make guide screen: it fetches a list of materials, picks one that matches the
 * saved gender (or the first one), and plays its video preview. afterCreate starts the request. A
 * successful response is parsed and passed to selectMaterial, which sets selectedMaterial and
 * starts the player. The make button then needs that material: it opens a media picker and passes
 * the picked media to MakingAct. The skip button goes to MainActivity instead. Back is swallowed,
 * so make or skip are the only ways to leave, and the player is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.Analytics
import unnamed.AnalyticsTracker3
import unnamed.ApiCallbacks
import unnamed.AppSettings
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.ReportClient
import unnamed.StringDecoder

/**
 * 第一个制作页
 */
class FirstMakeAct : BaseActivity() {

    /**
     * The player is created with the activity and stays alive until onDestroy releases it.
     */
    private val videoPlayer = MyVideoPlayer(this, 1.0f)
    /**
     * Stays null until a response with a non-empty list arrives. startMaking checks it, and
     * reportEvent reads its name.
     */
    private var selectedMaterial: MaterialBean? = null

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, FirstMakeAct::class.java))
    }

    override fun getLayoutId(): Int = R.layout.activity_first_make

    override fun initObservers() {
        super.initObservers()
        // Starts the scale animation on the make button once the views are set up.
        findViewById<TextView>(R.id.tvMake).startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim))
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            startMaking()
        }
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            // Skipping finishes this screen after opening MainActivity, so back cannot return to
            // the guide.
            MainActivity.start(this)
            finish()
        }
    }

    /**
     * Back does nothing because super is not called, so the user must make or skip.
     */
    override fun onBackPressed() {
        // 拦截系统返回键 这里什么也不做
    }

    override fun afterCreate() {
        super.afterCreate()
        Analytics.登录上报()
        // Both callbacks call Analytics.complete() first. On failure no material is chosen, so the
        // make button only shows a toast.
        ReportClient().reportTimeout(object : ApiCallbacks.JsonResponseCallback {
            override fun onFailure(jsonObject: JSONObject?) {
                Analytics.complete()
                reportEvent(action = StringDecoder.decode(""))
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                Analytics.complete()
                jsonObject?.run {
                    // Parses a list from one string field of the response. If jsonObject is null,
                    // run is skipped and selectMaterial is never called.
                    val list = GsonUtils.fromJson<ArrayList<MaterialBean>>(optString(StringDecoder.decode("")), GsonUtils.getListType(MaterialBean::class.java))
                    selectMaterial(list)
                }
            }
        })
    }

    private fun selectMaterial(list: List<MaterialBean>) {
        var isSucc = false
        list.takeIf { it.isNotEmpty() }?.let {
            // Example: for material genders [x, y] where the saved code equals y, the index is 1.
            // With no match, indexOfFirst gives -1, takeIf turns that into null, and the index
            // falls back to 0.
            val selectIndex = it.indexOfFirst { it.gender == AppSettings.getGender().code }.takeIf { it >= 0 } ?: 0
            selectedMaterial = list[selectIndex]
            // selectedMaterial is set even when videoUrl is null, so making still works without a
            // preview.
            selectedMaterial?.videoUrl?.let {
                Tag.logMessage(StringDecoder.decode("") + it)
                videoPlayer.playFromUri(findViewById<StyledPlayerView>(R.id.playerView), it)

                reportEvent(action = StringDecoder.decode(""))
                isSucc = true
            }
        }

        // isSucc stays false for an empty list or a material with no videoUrl.
        if (!isSucc) {
            Analytics.complete()
        }
    }

    private fun startMaking() {
        // Guards against tapping make before a material has loaded.
        if (selectedMaterial == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        requestLocalMedia {
            // The !! holds because of the check above, and the field is only ever assigned a list
            // element.
            MakingAct.launch(this, selectedMaterial!!, it, FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE)
        }
    }

    /**
     * Calls back only when media is picked. Cancelling leaves the user on this screen.
     */
    private fun requestLocalMedia(callback: (LocalMedia) -> Unit) {
        MediaPickerHelper.pickMedia(
                this,
                MediaPickerHelper.SelectorParams(
                        openScene = FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
                        PageTag("")
                ),
                object : MediaPickListener {
                    override fun onPicked(media: LocalMedia) = callback.invoke(media)
                    override fun cancel() {
                        // 取消什么也不做
                    }
                }
        )
    }

    /**
     * businessScene defaults for callers that pass only action. The name property is empty while
     * no material is selected.
     */
    private fun reportEvent(
            businessScene: String = "",
            action: String
    ) {
        AnalyticsTracker3.trackEvent(
                eventId = StringDecoder.decode(""),
                properties = AnalyticsTracker3.buildJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        businessScene,
                        action,
                        name = selectedMaterial?.name ?: ""
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.releasePlayer()
    }
}
