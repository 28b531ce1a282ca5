/*
 * Shows a new user a first-run guide for video face change: it loops a gender-specific raw video,
 * fetches a material list and keeps the one matching the user's gender, then lets the user pick a
 * face photo and make a video. The fetched material is stored in selectedMaterial once the
 * asynchronous response arrives, and the make button relies on it. Pressing make before the
 * response arrives, or when no material matches, only shows a toast. A chosen face goes through
 * checkAndMake, which picks direct making, a VIP dialog or an ad-unlock dialog. The player is
 * released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.Analytics
import unnamed.ApiCallbacks
import unnamed.AppSettings
import unnamed.GrantDialogListener
import unnamed.ReportClient
import unnamed.StringDecoder
import unnamed.VipPromptManager

/**
 * 新用户第一次引导
 */
class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    /**
     * 视频播放器
     */
    private val videoPlayer: MyVideoPlayer = MyVideoPlayer(this)

    /**
     * 提供的原素材
     */
    private var selectedMaterial: MaterialBean? = null

    /**
     * Layout holding the back button, make button, finger image and player surface looked up
     * below.
     */
    override fun getLayoutId() = R.layout.act_first_make_guide_video_face_change

    override fun afterCreate() {
        super.afterCreate()
        // The material list comes from this refresh request rather than from the intent, so the
        // screen needs no extras to start.
        ReportClient().reportRefresh(object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // Called on both success and failure, so it runs whatever the outcome of the
                // request.
                Analytics.complete()
                // A null response leaves selectedMaterial unset, so pressing make will only show
                // the toast.
                if (json == null) {
                    return
                }
                // The list is stored as a JSON string inside one field of the response and parsed
                // with a Gson list type for MaterialBean.
                val list: ArrayList<MaterialBean> = GsonUtils.fromJson<ArrayList<MaterialBean>>(
                    json.optString(StringDecoder.decode("")),
                    GsonUtils.getListType(MaterialBean::class.java)
                )
                selectByGender(list)
            }

            override fun onFailure(json: JSONObject?) {
                Analytics.complete()
            }
        })
    }

    /**
     * 设置点击事件
     */
    override fun initListeners() {
        super.initListeners()
        // The back icon goes through onBackPressed so that it sends the same report as the system
        // back key.
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackClick() }
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            // The click is reported with the current gender code before the picker opens.
            Analytics.report(
                StringDecoder.decode(""),
                Analytics.buildParams(
                    module = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    target = StringDecoder.decode(""),
                    gender = AppSettings.getGender().code
                )
            )
            pickMyFace()
        }
    }

    override fun initObservers() {
        super.initObservers()
        val dialogAnim = AnimationUtils.loadAnimation(this,
            R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(dialogAnim)
        // Any gender other than BOY, including an unset one, plays the girl video.
        val videoResId = if (AppSettings.getGender() == GenderEnum.BOY) {
            R.raw.guide_video_boy
        } else {
            R.raw.guide_video_girl
        }
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.surfaceView), videoResId)
    }


    /**
     * 选择我的脸
     */
    private fun pickMyFace() {
        // A local copy allows the smart cast; null means the list has not loaded or nothing
        // matched the user's gender.
        val material = selectedMaterial
        if (material == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        SpecialEffectsModuleHelper.showMyFacePicker(
            this,
            material,
            FunctionScene.VIDEO_FACE_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaPickListener {
                override fun onMediaSelected(media: LocalMedia) {
                    // The picked face is paired with the stored material and passed to the unlock
                    // checks.
                    checkAndMake(selectedMaterial!!, media)
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * VIP users, or users with a free use left, make the video at once. Otherwise the VIP dialog
     * shows only when privacy is not agreed and the face scene count is 0; every other case goes
     * to the ad dialog. For example, a non-VIP user with no free use, privacy agreed and a count
     * of 0 gets the ad dialog.
     */
    private fun checkAndMake(useMaterial: MaterialBean, media: LocalMedia) {
        if (!AppSettings.isVip()) {
            if (!SpecialEffectsModuleHelper.hasFreeUse()) {
                if (!AppSettings.isPrivacyAgreed()) {
                    if (SpecialEffectsModuleHelper.getFaceSceneCount() == 0) {
                        showVipGate(useMaterial, media)
                        return
                    }
                }
                showUnlockAd(useMaterial, media)
                return
            }
        }
        startMaking(useMaterial, media)
    }

    /**
     * Granting starts making; closing the dialog falls back to the ad dialog, so declining VIP
     * still offers the ad route.
     */
    private fun showVipGate(material: MaterialBean, media: LocalMedia) {
        VipPromptManager.showVipDialog(
            this,
            VipViewCommon.VipParams(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.VIDEO_FACE_CHANGE,
                material
            ),
            object : GrantDialogListener {
                override fun onGranted() {
                    startMaking(material, media)
                }

                override fun close() {
                    super.close()
                    showUnlockAd(material, media)
                }
            }
        )
    }

    /**
     * The category name falls back to an empty string when EffectsDetailAct has no current
     * material list.
     */
    private fun showUnlockAd(useMaterial: MaterialBean, wantToUseMedia: LocalMedia) {
        EffectsFaceChangeAdUnlockDialog.Launcher.show(
            this,
            EffectsFaceChangeAdUnlockDialog.Params(
                useMaterial,
                wantToUseMedia,
                EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                FunctionScene.VIDEO_FACE_CHANGE
            ),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                // Making is launched before finish, so the making screen opens as the guide
                // closes.
                override fun onUnlocked() {
                    startMaking(useMaterial, wantToUseMedia)
                    finish()
                }

                // Closing the ad dialog without unlocking also ends the guide, so the user cannot
                // retry from here.
                override fun close() {
                    finish()
                }
            }
        )
    }

    /**
     * 性别筛选默认选中素材
     */
    private fun selectByGender(list: List<MaterialBean>) {
        // Each material whose gender equals the user's code overwrites the last, so the final
        // match in the list wins.
        val genderCode = AppSettings.getGender().code
        list.forEach {
            if (it.gender == genderCode) {
                selectedMaterial = it
            }
        }
    }

    /**
     * 点击返回图标
     */
    private fun onBackClick() {
        onBackPressed()
    }

    /**
     * The back event is reported before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        Analytics.report(
            StringDecoder.decode(""),
            Analytics.buildParams(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                target = StringDecoder.decode(""),
                gender = AppSettings.getGender().code
            )
        )
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from the making screen reports the view again.
        Analytics.report(
            StringDecoder.decode(""),
            Analytics.buildParams(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                target = StringDecoder.decode(""),
                gender = AppSettings.getGender().code
            )
        )
    }

    /**
     * Launched with the FIRST_MAKE_GUIDE scene; on the direct and VIP paths the guide stays open
     * behind the making screen.
     */
    private fun startMaking(material: MaterialBean, media: LocalMedia) {
        val make = MakingAct.Companion
        make.launch(
            this,
            material,
            media,
            FunctionScene.VIDEO_FACE_CHANGE,
            BusinessScene.FIRST_MAKE_GUIDE
        )
    }

    /**
     * 页面销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base teardown so the guide video stops with the
        // activity.
        videoPlayer.releasePlayer()
    }


    companion object Launcher {
        /**
         * Starts the guide with no extras, since the screen fetches its own material.
         */
        fun start(context: Context) {
            val flag = Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(flag)
        }
    }
}
