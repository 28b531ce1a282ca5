/*
 * Shows the "making" screen for one material and one picked picture: it submits a face-change
 * task, animates a progress bar while waiting, and then routes to the result screen or to a VIP
 * prompt. launch serializes MakingParams to JSON and passes it with a FunctionScene and a
 * BusinessScene as intent extras. initData parses them back and starts the task. The task
 * callback's success path goes through handleTaskResult, which either opens MakeResultAct or
 * downloads the video and then shows the VIP dialog. businessScene decides which exit control is
 * visible, what gets reported, and where the retain dialog sends the user.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNet
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import kotlin.random.Random
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AnalyticsTracker
import unnamed.StringConstants3
import unnamed.Callback3
import unnamed.FunctionSceneHelper
import unnamed.GrantDialogListener
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.AppSettings
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.VipPromptManager

/**
 * 制作中页面：提交换脸任务并展示进度，完成后进入结果页
 */
class MakingAct : BaseActivity() {

    /**
     * Travels through the intent as a Gson JSON string, not as a Parcelable, so both fields must
     * round-trip through Gson.
     */
    data class MakingParams(
        val materialBean: MaterialBean,
        val pictureBean: LocalMedia
    )

    /**
     * Null until initData parses the extra. If parsing throws, the activity finishes with this
     * still null, so back handling reads it through safe calls.
     */
    private var params: MakingParams? = null
    /**
     * Set when the task starts. onBackPressed subtracts it from the current time to report the
     * elapsed seconds.
     */
    private var startTime: Long = 0
    /**
     * Default used when the extra is missing or is not a FunctionScene. It also selects the
     * fallback branch in startFaceTask.
     */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    /**
     * Default used when the extra is missing. It puts the screen on the non-guide path for exit
     * controls, reporting and result routing.
     */
    private var businessScene: BusinessScene = BusinessScene.COMMON

    override fun getLayoutId(): Int = R.layout.activity_making

    override fun initData() {
        super.initData()
        // The safe cast plus the elvis makes a missing or mistyped extra fall back to a default
        // instead of throwing.
        val rawScene = intent.getSerializableExtra(StringDecoder.decode(""))
        functionScene = (rawScene as? FunctionScene) ?: FunctionScene.UNKNOWN
        val rawBiz = intent.getSerializableExtra(StringDecoder.decode(""))
        businessScene = (rawBiz as? BusinessScene) ?: BusinessScene.COMMON
        val materialJson = intent.getStringExtra(StringDecoder.decode(""))
            ?: StringDecoder.decode("")
        // Any exception from parsing, loading the thumbnail or starting the task finishes the
        // activity, so startFaceTask only ever runs with a parsed bean.
        try {
            val bean = GsonUtils.fromJson(materialJson, MakingParams::class.java)
            params = bean
            val iv = findViewById<ImageView>(R.id.ivImage)
            ImageLoader.loadImage(
                iv,
                bean.materialBean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )
            startFaceTask(bean)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Close and pass both end in onBackPressed, so every exit goes through the retain dialog
        // rather than leaving at once.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this::onCloseClick)
        val tvPass = findViewById<TextView>(R.id.tvPass)
        tvPass.setOnClickListener(this::onPassClick)
    }

    override fun initObservers() {
        super.initObservers()
        // Exactly one exit control is visible: pass in the first-make guide, close in every other
        // scene.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    private fun startFaceTask(params: MakingParams) {
        // Taken before submission, so the back-press duration covers submission time too.
        startTime = System.currentTimeMillis()
        VideoChangeFaceHelper.startFaceChange(
            this,
            RequestTaskParams(
                params.materialBean.activityId ?: "",
                params.materialBean.videoNo ?: "",
                params.materialBean.materialId ?: "",
                when (functionScene) {
                    // Scenes not listed here, including UNKNOWN, fall back to the same value as
                    // VIDEO_FACE_CHANGE.
                    FunctionScene.VIDEO_FACE_CHANGE -> StringConstants3.Settings2.apiKey // 换脸视频
                    FunctionScene.IMG_FACE_CHANGE -> StringConstants3.Settings2.baseUrl // 图片换脸
                    FunctionScene.PORTRAIT_DRIVER -> StringConstants3.Settings2.userAgent
                    else -> StringConstants3.Settings2.apiKey
                }
            ),
            params.pictureBean,
            functionScene,
            object : SubmitTaskCallback {
                override fun onSubmitted(submitTaskBean: SubmitTaskBean) {
                    val progressBar = findViewById<MakingProgressBar>(R.id.makingProgressBar)
                    // nextInt's upper bound is exclusive, so the multiplier is 100..299. For
                    // example, a processTime of 5 with a draw of 150 gives 750.
                    val duration = (submitTaskBean.processTime * Random.nextInt(100, 300))
                    progressBar.startAnimation(duration)
                    reportResult(
                        state = StringDecoder.decode(""),
                        activity_id = params.materialBean.unlockType().des,
                        video_no = params.materialBean.videoNo ?: "",
                        sourceTime = submitTaskBean.processTime.toString(),
                        exp_name = params.materialBean.name ?: ""
                    )
                }

                override fun onSuccess(videoInfo: FaceTaskVideoInfo) {
                    handleTaskResult(params, videoInfo)
                }

                // There is no retry: the server message is shown if non-empty, otherwise a fixed
                // text, and the screen closes.
                override fun onFailed(failure: TaskFailure) {
                    val msg = failure.message
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    finish()
                }
            }
        )
    }

    /**
     * Builds a controller for AD_55001 that shows as soon as it loads, placed inside the flAd
     * frame.
     */
    private fun loadAd() {
        val builder = AdController.Builder(AdTag.AD_55001).showOnLoad()
        val adContainer = AdContainer()
        adContainer.setContainer(findViewById<FrameLayout>(R.id.flAd))
        builder.container(adContainer).build().show(this)
    }

    /**
     * Runs as a scopeNet coroutine. await suspends until the file is written, so the VIP dialog
     * opens only after a finished download. Any failure toasts, logs and finishes, so the dialog
     * never appears.
     */
    private fun downloadVideo(data: MakingParams, info: FaceTaskVideoInfo) {
        scopeNet {
            val savePath = "${getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}" +
                File.separator + StringDecoder.decode("")
            val mp4File = File(savePath)
            // Removes any earlier file at this path before the new download.
            if (mp4File.exists()) {
                mp4File.delete()
            }
            // 视频下载到本地后再弹出会员授权
            val videoUrl = info.videoUrl
            Get<File>(videoUrl) {
                setDownloadFileName(StringDecoder.decode(""))
                setDownloadDir(savePath)
            }.await()
            showVipGrant(data, info)
        }.catch {
            ToastUtils.showShort(StringDecoder.decode(""))
            Tag.logMessage(StringDecoder.decode(""))
            finish()
        }
    }

    /**
     * The current list's category name becomes the result's sourcePath, or empty when there is no
     * current list bean.
     */
    private fun openResult(data: MakingParams, info: FaceTaskVideoInfo) {
        val modeForResult =
            EffectsDetailAct.currentListBean()?.category?.categoryName ?: ""
        val item = MakeResultAct.SelectedItemHolder()
        item.item = data.materialBean
        item.sourcePath = modeForResult
        MakeResultAct.start(this, item, info.videoUrl, functionScene, businessScene)
    }

    /**
     * Logging, usage reporting and the helper's finish notice happen before the branch, so they
     * run on both routes.
     */
    private fun handleTaskResult(data: MakingParams, info: FaceTaskVideoInfo) {
        val tag = Tag
        tag.logMessage(StringDecoder.decode(""))
        reportEffectUsage(data.materialBean)
        SpecialEffectsModuleHelper.onTaskFinished()

        // Only a non-VIP user in the first-make guide takes the download-and-VIP route. For
        // example, a VIP in the guide, or a non-VIP in COMMON, goes straight to the result.
        if (AppSettings.isVip() || businessScene != BusinessScene.FIRST_MAKE_GUIDE) {
            tag.logMessage(StringDecoder.decode(""))
            openResult(data, info)
            // Finishing after starting the result keeps back from the result screen from returning
            // here.
            finish()
            return
        }

        tag.logMessage(StringDecoder.decode(""))
        downloadVideo(data, info)
    }

    /**
     * Fills the effect-usage parameters from the material, the current category and the function
     * scene, then hands them to SpecialEffectsModuleHelper.
     */
    private fun reportEffectUsage(item: MaterialBean) {
        val helper = SpecialEffectsModuleHelper
        helper.setFunctionScene(functionScene)
        val ext = MakeEffectsExtParams()
        ext.bean = item
        ext.objectId =
            EffectsDetailAct.currentListBean()?.category?.categoryName ?: ""
        ext.activityEnter = item.videoNo ?: ""
        ext.eventType = FunctionSceneHelper.sceneLabel(functionScene)
        ext.scene = functionScene
        ext.algExpName = item.name ?: ""
        helper.makeEffects(ext)
    }

    /**
     * Within this code it is reached only from the guide route, so the grant scene resolves to
     * FIRST_LAUNCH there. The function scene is always passed as UNKNOWN.
     */
    private fun showVipGrant(data: MakingParams, info: FaceTaskVideoInfo) {
        val params = VipViewCommon.VipParams(
            when (businessScene) {
                BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
                else -> VipViewCommon.GrantScene.OTHER_LAUNCH
            },
            FunctionScene.UNKNOWN,
            data.materialBean
        )
        // Granting opens the result; closing sends the user to MainActivity. Both finish this
        // screen.
        VipPromptManager.showVipDialog(this, params, object : GrantDialogListener {
            override fun onGrant() {
                openResult(data, info)
                finish()
            }

            override fun close() {
                MainActivity.start(this@MakingAct)
                finish()
            }
        })
    }

    /**
     * Reports the skip before the shared back flow, so a pass outside the guide is reported twice.
     */
    private fun onPassClick(view: View) {
        val expName = params?.materialBean?.name ?: ""
        reportResult(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            exp_name = expName
        )
        onBackPressed()
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    /**
     * Does not leave at once. It reports outside the guide, then shows the retain dialog, and
     * actual navigation happens only if the user confirms there.
     */
    override fun onBackPressed() {
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 首次引导流程不上报
            }

            else -> {
                params?.let { data ->
                    val duration = (System.currentTimeMillis() - startTime) / 1000
                    reportResult(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        data.materialBean.unlockType().des,
                        data.materialBean.videoNo ?: "",
                        duration.toString(),
                        data.materialBean.name ?: ""
                    )
                }
            }
        }
        val makingRetainDialog = MakingRetainDialog(
            this,
            functionScene,
            businessScene,
            params?.materialBean?.name ?: "",
            object : Callback3<Boolean> {
                override fun call(result: Boolean) {
                    // A false result means the user stays, so the task keeps running.
                    if (!result) return
                    when (businessScene) {
                        BusinessScene.FIRST_MAKE_GUIDE -> {
                            // The guide confirm stops the task, opens MainActivity and also closes
                            // FirstMakeAct, so the user lands on the main screen instead of the
                            // guide.
                            VideoChangeFaceHelper.stop()
                            MainActivity.start(this@MakingAct)
                            ActivityUtils.finishActivity(FirstMakeAct::class.java)
                            callSuperOnBackPressed()
                            return
                        }

                        else -> {
                            VideoChangeFaceHelper.stop()
                            callSuperOnBackPressed()
                            return
                        }
                    }
                }
            }
        )
        PopupBuilder.Builder(this)
            .asCustom(makingRetainDialog)
            .show()
    }

    /**
     * Lets the anonymous callback reach the base back behaviour without re-entering this class's
     * override, which would open the dialog again.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Every argument defaults to empty, so callers pass only the fields they know, positionally or
     * by name.
     */
    private fun reportResult(
        eventType: String = "",
        state: String = "",
        activity_id: String = "",
        video_no: String = "",
        sourceTime: String = "",
        exp_name: String = ""
    ) {
        // The Source field of the event depends only on whether this is the first-make guide.
        val sceneParam = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                StringDecoder.decode("")
            }

            else -> {
                StringDecoder.decode("")
            }
        }
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker.buildJson(
                page = StringDecoder.decode(""),
                Source = sceneParam,
                eventType = eventType,
                state = state,
                video_no = video_no,
                tab_name = EffectsDetailAct.currentListBean()?.category?.categoryName ?: "",
                activity_id = activity_id,
                sex = AppSettings.getGender().code,
                exp_name = exp_name,
                if_consume_scene = FunctionSceneHelper.sceneLabel(functionScene),
                duration = sourceTime,
                beauty_module = FunctionSceneHelper.dualFaceCode(functionScene)
            )
        )
    }

    companion object {
        /**
         * businessScene defaults to COMMON, so callers outside the guide can omit it.
         */
        fun launch(
            context: Context,
            material: MaterialBean,
            media: LocalMedia,
            scene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            val params = MakingParams(material, media)
            // The material and media pair is sent as JSON and parsed back with GsonUtils in
            // initData.
            val json = GsonUtils.toJson(params)
            val intent = Intent(context, MakingAct::class.java)
            intent.putExtra(StringDecoder.decode(""), json)
            intent.putExtra(StringDecoder.decode(""), scene)
            intent.putExtra(StringDecoder.decode(""), businessScene)
            context.startActivity(intent)
        }
    }
}
