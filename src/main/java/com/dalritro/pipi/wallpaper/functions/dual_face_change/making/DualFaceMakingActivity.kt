/*
 * Shows the waiting screen for a two-person face-swap job. It reads the chosen material and a
 * JSON-encoded media list from the launching intent into the view model, asks the view model to
 * submit the task, and reacts to its state. A Success state opens the result screen and closes
 * this one with RESULT_OK. Any other state shows a toast and closes it with RESULT_CANCELED.
 * Pressing back logs how long the user waited, then a retain dialog decides whether to cancel
 * polling and leave. start() launches the screen for a result under REQUEST_CODE.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.MediaListConverter
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 双人换脸-结果生成
 */
class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    override fun initData(savedInstanceState: Bundle?) {
        reportEvent(pagName = StringDecoder.decode(""))

        intent.run {
            // A missing extra falls back to a decoded default string, so parseMediaList always
            // receives a non-null value.
            val mediaListStr = getStringExtra(EXTRA_MEDIA_PATHS) ?: StringDecoder.decode("")
            // addAll appends to the view model's list rather than replacing it.
            viewModel.mediaList.addAll(MediaListConverter.parseMediaList(mediaListStr))

            // The cast is nullable, so a missing material leaves it null, and later reads use safe
            // calls.
            viewModel.material = intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?
        }
        // The thumbnail is drawn with a 16dp value converted to pixels for this screen's density.
        viewModel.material?.thumbUrl?.let {
            ImageLoader.load(binding.thumbImage, it, DensityUtils.dp2px(16, this))
        }
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // Every state other than Success is treated as failure, so the screen closes after the
        // first non-success emission.
        viewModel.uiState.observe(this) {
            if (it is DualFaceMakingVM.UiState.Success) {
                openMakeResult(it.imgUrl)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        viewModel.estimatedTimeLiveData.observe(this) { duration ->
            val percent = Random.nextInt(1, 3)
            binding.tvEstimatedTime.setEstimatedTime(percent * duration)
        }

    }

    /**
     * Submitting here starts the job that eventually drives uiState and estimatedTimeLiveData.
     */
    override fun initListeners() {
        viewModel.submitTask()
    }

    override fun onBackPressed() {
        // 埋点
        val watchSec = (System.currentTimeMillis() - viewModel.submitTime) / 1000
        reportEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            viewModel.material?.unlockType()?.des.orEmpty(),
            viewModel.material?.videoNo.orEmpty(),
            watchSec.toString()
        )
        // 结果等待弹窗
        val popup = PopupBuilder.Builder(this)
            .asCustom(
                MakingRetainDialog(
                    this,
                    FunctionScene.DUAL_FACE_IMG,
                    BusinessScene.COMMON,
                    retainCallback = { ok ->
                        if (!ok) return@MakingRetainDialog
                        viewModel.cancelPolling()
                        super.onBackPressed()
                    })
            )
        popup.show()
    }

    private fun openMakeResult(url: String) {
        MakeResultAct.start(
            this,
            MakeResultAct.SelectedItemHolder().apply {
                item = viewModel.material
                // The result screen gets the material but no source path.
                sourcePath = ""
            },
            url,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON
        )
        // The result is set before finish() so that the caller of start() receives RESULT_OK in
        // onActivityResult.
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * Every field defaults to an empty string, so callers pass only the values that apply to their
     * event.
     */
    private fun reportEvent(
        clickId: String = "",
        pagName: String = "",
        unlockDesc: String = "",
        clipNo: String = "",
        imageResult: String = "",
        functionTrigger: String = "",
    ) {
        // The category name comes from the detail screen's last material list and is empty when
        // that list or its category is null.
        val functionName = EffectsDetailAct.lastMaterialList()?.category?.categoryName.orEmpty()
        val eventId = StringDecoder.decode("")
        val genderCode = AppSettings.gender.code
        val functionType = FunctionSceneHelper.sceneLabel(FunctionScene.DUAL_FACE_IMG)
        val functionNo = FunctionSceneHelper.sceneNumber(FunctionScene.DUAL_FACE_IMG)
        // Parameters not passed keep the tracker's defaults
        AnalyticsTracker3.trackEvent(
            eventId,
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                clickId,
                pagName,
                functionName,
                unlockDesc,
                genderCode,
                clipNo,
                functionType,
                imageResult = imageResult,
                functionTrigger = functionTrigger,
                aiFunctionNo = functionNo
            )
        )
    }

    companion object {
        /**
         * The caller matches this code in onActivityResult to tell this screen's result apart from
         * others.
         */
        const val REQUEST_CODE = 10086

        private val EXTRA_MATERIAL = StringDecoder.decode("")
        private val EXTRA_MEDIA_PATHS = StringDecoder.decode("")

        fun start(
            activity: Activity,
            materialBean: MaterialBean,
            pathList: List<LocalMedia>
        ) {
            // The material is sent as a Serializable, and the media list is converted to JSON by
            // the same converter whose parseMediaList reads it back in initData.
            Intent(activity, DualFaceMakingActivity::class.java)
                .putExtra(StringDecoder.decode(""), materialBean)
                .putExtra(StringDecoder.decode(""), MediaListConverter.toJson(pathList))
                .run {
                    activity.startActivityForResult(this, REQUEST_CODE)
                }
        }
    }
}
