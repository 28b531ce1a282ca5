/*
 * Runs the hair-change result screen. It shows the user's chosen photo, lets them switch between
 * three level slots, unlock a result, hold the image to compare it with the original, and save.
 * Nearly every handler branches on viewModel.isExperimentEnabled(). When it is true, state comes
 * from testGroupHolder (selectedId, selected material, a collapsible panel). When it is false,
 * state comes from localRepo (current level and URL). initData must build viewHelper before any
 * click or back handler runs, because those handlers read its level and panel state. The
 * ViewModel's LiveData streams then drive the loading dialog, result display, save outcome and
 * material changes.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.Analytics
import unnamed.AppSettings
import unnamed.GrantDialogListener
import unnamed.PageTagHelper
import unnamed.StringDecoder
import unnamed.UnlockResult
import unnamed.VipPromptManager
import unnamed.hasContent
import unnamed.loadLocal
import unnamed.loadUrl

/**
 * 换发型-执行页（VB 版本）
 */
class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    /**
     * DEBOUNCE_KEY is shared by the three slot handlers, so a tap on any slot within 300 ms of a
     * tap on another slot is ignored.
     */
    companion object {
        private val DEBOUNCE_KEY = StringDecoder.decode("")
        @JvmField
        val DEFAULT_TAG = StringDecoder.decode("")

        /**
         * Packs the page tag, gender and media into the intent. initData later hands this same
         * intent to viewModel.initFromIntent.
         */
        fun start(context: Context, media: LocalMedia, gender: GenderEnum, pageTag: PageTag) {
            val intent = Intent(context, HairChangeExecVBAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            // the media goes last: both keys are hidden, and the value put last is the one kept
            intent.putExtra(StringDecoder.decode(""), gender)
            intent.putExtra(StringDecoder.decode(""), media)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only in initData. Reading it earlier, for example in onBackPressed or a slot
     * handler, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewHelper: ChangeHairViewHelper

    /** 返回弹窗已显示次数（最多2次） */
    private var manualDialogShownCount = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun initData(savedInstanceState: Bundle?) {
        viewModel.initFromIntent(intent)
        // --- 上报 ---
        viewModel.reportUnlockEvent(StringDecoder.decode(""), action = StringDecoder.decode(""))
        viewHelper = ChangeHairViewHelper(this, binding, viewModel.testGroupHolder)
        // --- 按测试组初始化UI ---
        viewHelper.setupViewByTestGroup()
        // --- 启动气泡脉冲动画 ---
        viewHelper.startPulseAnimation()
        // When the helper hides its panel, the screen falls back to the preview layout and every
        // hint view is hidden too.
        viewHelper.hideCallback = { showPreviewState() }
        // --- 加载图 ---
        binding.ivOriginal.loadLocal(viewModel.selectedMedia?.cacheFileName ?: "", 0)
        // Starts on level 1. Without the experiment this also calls localRepo.markLevel(1), so
        // currentLevel() and currentUrl() refer to level 1 from the start.
        showResultImage(1)
        viewHelper.updateLevelUi(1)

        // --- 绑定事件 ---
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.slotFirst.setOnClickListener { onFirstSlotClick(it) }
        binding.slotSecond.setOnClickListener { onSecondSlotClick(it) }
        binding.slotThird.setOnClickListener { onThirdSlotClick(it) }
        // --- 按住对比原图 ---
        binding.viewCompare.setOnTouchListener { view, event -> onImageTouch(view, event) }
        // With the experiment on, a first tap while the panel is collapsed only expands it. A tap
        // with the panel shown unlocks the selected material, directly for VIP users or after the
        // VIP dialog grants access otherwise. Without the experiment, an existing URL for the
        // current level is just displayed; otherwise an unlock is requested for that level. In
        // both modes the result reaches the screen later through unlockLiveData.
        binding.ivUnlock.setDebouncedClickListener {
            viewModel.reportUnlockEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
            if (viewModel.isExperimentEnabled()) {
                if (viewHelper.isPanelShown()) {
                    val isVip = AppSettings.isVip()
                    if (!isVip) {
                        //非会员，走会员流程
                        VipPromptManager.showVipDialog(
                            this,
                            VipViewCommon.VipParams(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                FunctionScene.HAIR_CHANGE,
                                viewModel.testGroupHolder.buildHairChangeBean()
                            ),
                            object : GrantDialogListener {
                                // If no material is selected when access is granted, nothing is
                                // unlocked and the screen stays as it is.
                                override fun onGranted() {
                                    // 会员权益发放后，执行当前选中素材的解锁
                                    viewModel.testGroupHolder.getSelectedMaterial()?.let {
                                        viewModel.unlockWithMaterialId(it)
                                    }
                                }
                            }
                        )
                    } else {
                        //会员状态，直接解锁
                        viewModel.testGroupHolder.getSelectedMaterial()?.let {
                            viewModel.unlockWithMaterialId(it)
                        }
                    }
                } else {
                    viewHelper.expandPanel()
                }
                return@setDebouncedClickListener
            }
            // For example, if level 2 is current and already has a URL, the tap only re-shows it
            // and no new unlock request is made.
            if (viewModel.localRepo.currentUrl().hasContent) {
                showResultImage(viewModel.localRepo.currentLevel())
            } else {
                viewModel.unlockByHairstylist(viewModel.localRepo.currentLevel())
            }
        }
        binding.btnSave.setOnClickListener { onSaveClick(it) }
        // --- 观察ViewModel ---
        viewModel.loadingLiveData.observe(this) { onLoadingChanged(it) }
        // Each unlock completion arrives here and switches the screen to the result layout.
        viewModel.unlockLiveData.observe(this) { onResultLoaded(it) }
        viewModel.saveResultLiveData.observe(this) { onSaveResult(it) }
        viewModel.materialLiveData.observe(this) { onMaterialSelected(it) }
    }

    /**
     * First reports an event naming the selected material (experiment) or the result at the
     * helper's current level, with an empty name when there is none. While the result panel is
     * visible, back opens the manual picker instead of leaving, but only twice per activity
     * instance. Example: count 0 shows the picker and becomes 1, count 1 shows it and becomes 2,
     * and at count 2 back leaves at once. If the panel is not visible, back always leaves.
     */
    override fun onBackPressed() {
        val oid = if (viewModel.isExperimentEnabled()) {
            viewModel.testGroupHolder.getSelectedMaterial()?.name ?: ""
        } else {
            viewModel.localRepo.getResult(viewHelper.level)?.name ?: ""
        }
        viewModel.reportUnlockEvent(
            if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            oid,
        )
        // 最多显示2次人工挑档位弹窗
        if (manualDialogShownCount < 2 && isPanelVisible()) {
            // The count rises when the dialog is shown, not when it is closed, so a picker
            // dismissed by a selection still uses up one of the two allowed showings.
            manualDialogShownCount++
            HairChangeManualDialog.show(
                context = this,
                gender = viewModel.gender,
                categoryId = viewModel.selectedMedia?.faceShape ?: -1,
                listener = object : HairChangeManualDialog.ManualDialogListener {
                    // Picking a material keeps the user on the screen: in experiment mode the
                    // panel collapses, and an unlock for that material starts.
                    override fun onSelect(bean: MaterialBean) {
                        if (viewModel.isExperimentEnabled()) {
                            viewHelper.collapsePanel()
                        }
                        viewModel.unlockWithMaterialId(bean)
                    }

                    override fun onClose() {
                        // The qualified super call skips this override. A plain onBackPressed()
                        // would report again and could reopen the picker.
                        super@HairChangeExecVBAct.onBackPressed()
                    }
                },
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 按当前档位显示对应提示View，每个提示只显示一次。
     */
    private fun updateHintViews() {
        // Without the experiment, the hint for level 1 or level 2 appears once, and unlockDone or
        // holderMode is set to true as the shown-marker. While those flags stay true, the same
        // hint does not reappear. Level 3 has no hint. This runs only from onResultLoaded, right
        // after showResultState has hidden all four hint views, so at most one hint is visible
        // afterward.
        if (!viewModel.isExperimentEnabled()) {
            if (viewModel.localRepo.currentLevel() == 1 && !viewModel.unlockDone) {
                binding.hintFirst.visibility = View.VISIBLE
                viewModel.unlockDone = true
            } else if (viewModel.localRepo.currentLevel() == 2 && !viewModel.holderMode) {
                binding.hintSecond.visibility = View.VISIBLE
                viewModel.holderMode = true
            }
            return
        }
        // In experiment mode, hints appear only while the helper's panel is expanded, and use the
        // test-group hint views keyed by selectedId.
        if (!viewHelper.isPanelShown()) return
        // 超出第2档不显示
        if (viewModel.testGroupHolder.selectedId > 2) return
        if (viewModel.testGroupHolder.selectedId == 1 && !viewModel.unlockDone) {
            binding.testHintFirst.visibility = View.VISIBLE
            viewModel.unlockDone = true
        } else if (viewModel.testGroupHolder.selectedId == 2 && !viewModel.holderMode) {
            binding.testHintSecond.visibility = View.VISIBLE
            viewModel.holderMode = true
        }
    }


    // -------------------------------------------------------------------------
    //  图片展示逻辑
    // -------------------------------------------------------------------------

    private fun showResultImage(level: Int) {
        // Without the experiment, a stored result switches to the result layout. A null URL leaves
        // the image unchanged, an empty URL shows the original from realPath, and any other URL is
        // loaded remotely. Whether or not a result exists, markLevel(level) then makes this level
        // current for later currentLevel() and currentUrl() calls.
        if (!viewModel.isExperimentEnabled()) {
            if (viewModel.localRepo.hasResult(level)) {
                showResultState()
                val url = viewModel.localRepo.getResultUrl(level, StringDecoder.decode(""))
                if (url != null) {
                    if (url.isEmpty()) {
                        binding.ivResult.loadLocal(viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        binding.ivResult.loadUrl(url, 0)
                    }
                }
            } else {
                showPreviewState()
            }
            viewModel.localRepo.markLevel(level)
            return
        }
        // In experiment mode, a missing result for this level under the selected material means
        // the preview layout is shown instead.
        if (viewModel.testGroupHolder.getSelectedResult(level) == null) {
            // 无结果区域
            showPreviewState()
        } else {
            // 有结果显示结果
            val bean = viewModel.testGroupHolder.getSelectedResult(level)
            // An empty resultUrl falls back to the original picture at realPath. A null resultUrl
            // leaves the image untouched, but the result layout is still shown below.
            bean?.resultUrl?.let { resultUrl ->
                if (resultUrl.isEmpty()) {
                    binding.ivResult.loadLocal(viewModel.selectedMedia?.realPath ?: "", 0)
                } else {
                    binding.ivResult.loadUrl(resultUrl, 0)
                }
            }
            showResultState()
        }
    }

    /**
     * The result layout shows the save button and result panel and hides the preview. Both layout
     * methods hide all four hint views, so a hint only appears if updateHintViews runs afterward.
     */
    private fun showResultState() {
        binding.btnSave.visibility = View.VISIBLE
        binding.layoutPreview.visibility = View.GONE
        binding.layoutResultPanel.visibility = View.VISIBLE
        binding.testHintFirst.visibility = View.GONE
        binding.testHintSecond.visibility = View.GONE
        binding.hintFirst.visibility = View.GONE
        binding.hintSecond.visibility = View.GONE
    }

    /**
     * The exact mirror of showResultState. Save is hidden here, so the user cannot save while no
     * result is displayed.
     */
    private fun showPreviewState() {
        binding.btnSave.visibility = View.GONE
        binding.layoutPreview.visibility = View.VISIBLE
        binding.layoutResultPanel.visibility = View.GONE
        binding.testHintFirst.visibility = View.GONE
        binding.testHintSecond.visibility = View.GONE
        binding.hintFirst.visibility = View.GONE
        binding.hintSecond.visibility = View.GONE
    }
    /**
     * This reflects the last layout switch (result versus preview). It is a separate check from
     * viewHelper.isPanelShown().
     */
    private fun isPanelVisible(): Boolean = binding.layoutResultPanel.visibility == View.VISIBLE
    // 第三档按钮点击
    private fun onThirdSlotClick(view: View?) {
        // The report runs before updateLevelUi(3), so viewHelper.level still holds the previous
        // level. Example: tapping slot 3 while on level 1 reports the level-1 result's name, plus
        // a flag chosen by whether level 3 already has a named result. In experiment mode,
        // selectedId becomes 3 and the preview is shown; a result for it appears only after a
        // material or unlock update. Without the experiment, any stored level-3 result is shown at
        // once.
        if (!DebouncingUtils.isValid(DEBOUNCE_KEY, 300)) return
        if (viewModel.isExperimentEnabled()) {
            val obnm = viewModel.testGroupHolder.getSelectedResult(viewHelper.level)?.name ?: ""
            val uoid = viewModel.testGroupHolder.getSelectedResult(3)?.name ?: ""
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                obnm,
                if (uoid.hasContent)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode(""),
            )
            viewModel.testGroupHolder.selectedId = 3
            showPreviewState()
        } else {
            val obnm = viewModel.localRepo.getResult(viewHelper.level)?.name ?: ""
            val uoid = viewModel.localRepo.getResult(3)?.name ?: ""
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                obnm,
                if (uoid.hasContent)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode(""),
            )
            showResultImage(3)
        }

        viewHelper.updateLevelUi(3)
    }
    // 第一档按钮点击
    private fun onFirstSlotClick(view: View?) {
        // Same flow as the third slot for level 1. The previous level's name is read before
        // updateLevelUi(1) changes viewHelper.level.
        if (!DebouncingUtils.isValid(DEBOUNCE_KEY, 300)) return
        if (viewModel.isExperimentEnabled()) {
            val obnm = viewModel.testGroupHolder.getSelectedResult(viewHelper.level)?.name ?: ""
            val uoid = viewModel.testGroupHolder.getSelectedResult(1)?.name ?: ""
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                obnm,
                if (uoid.hasContent)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode(""),
            )
            viewModel.testGroupHolder.selectedId = 1
            showPreviewState()
        } else {
            val obnm = viewModel.localRepo.getResult(viewHelper.level)?.name ?: ""
            val uoid = viewModel.localRepo.getResult(1)?.name ?: ""
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                obnm,
                if (uoid.hasContent)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode(""),
            )
            showResultImage(1)
        }

        viewHelper.updateLevelUi(1)
    }
    // 第二档按钮点击
    private fun onSecondSlotClick(view: View?) {
        // Same flow for level 2. In experiment mode, setting selectedId to 2 is what later lets
        // updateHintViews show the second test hint.
        if (!DebouncingUtils.isValid(DEBOUNCE_KEY, 300)) return
        if (viewModel.isExperimentEnabled()) {
            val obnm = viewModel.testGroupHolder.getSelectedResult(viewHelper.level)?.name ?: ""
            val uoid = viewModel.testGroupHolder.getSelectedResult(2)?.name ?: ""
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                obnm,
                if (uoid.hasContent)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode(""),
            )
            viewModel.testGroupHolder.selectedId = 2
            showPreviewState()
        } else {
            val obnm = viewModel.localRepo.getResult(viewHelper.level)?.name ?: ""
            val uoid = viewModel.localRepo.getResult(2)?.name ?: ""
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                obnm,
                if (uoid.hasContent)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode(""),
            )
            showResultImage(2)
        }

        viewHelper.updateLevelUi(2)
    }
    /**
     * A true second value marks the change as one to report, under the material's name. The result
     * for testGroupHolder.selectedId is then shown in every case, with showResultImage applying
     * the current mode's branch.
     */
    private fun onMaterialSelected(pair: Pair<MaterialBean, Boolean>) {
        if (pair.second) {
            viewModel.reportUnlockEvent(
                if (isPanelVisible()) StringDecoder.decode("") else StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pair.first.name ?: ""
            )
        }
        // 按当前选中档位显示结果
        showResultImage(viewModel.testGroupHolder.selectedId)
    }
    /**
     * Records the tap, then hands the save to the ViewModel, whose outcome returns through
     * saveResultLiveData.
     */
    private fun onSaveClick(view: View?) {
        Analytics.trackEvent(StringDecoder.decode(""))
        viewModel.onClickSave(this)
    }
    /**
     * The analytics session is closed before the outcome is checked, so failures end it too.
     * Success opens the success dialog built from localRepo's bean; null or any other result shows
     * a short toast.
     */
    private fun onSaveResult(saveResult: HairChangeSaveResult?) {
        Analytics.finishSession()
        if (saveResult is HairChangeSaveResult.Success) {
            SaveSuccessDialog.show(
                context = this,
                paramsBean = SaveSuccessDialog.ParamsBean(
                    tony = viewModel.localRepo.buildHairChangeBean(),
                    isFree = false,
                    fromPageTag = PageTag(""),
                    gender = viewModel.gender.code,
                ),
            )
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }
    /**
     * Returning true consumes ACTION_DOWN, which Android requires for the view to receive the
     * matching ACTION_UP. Holding shows the cached original in the result view, and releasing
     * restores the current result.
     */
    private fun onImageTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 显示原图
                binding.ivResult.loadLocal(
                    viewModel.selectedMedia?.cacheFileName ?: "",
                    0,
                )
            }
            MotionEvent.ACTION_UP -> {
                // 显示结果图
                if (viewModel.isExperimentEnabled()) {
                    // The no-argument overload is used here, unlike showResultImage, which asks
                    // for a specific level.
                    val result = viewModel.testGroupHolder.getSelectedResult()
                    result?.resultUrl?.let { resultUrl ->
                        if (resultUrl.isEmpty()) {
                            binding.ivResult.loadLocal(viewModel.selectedMedia?.realPath ?: "", 0)
                        } else {
                            binding.ivResult.loadUrl(resultUrl, 0)
                        }
                    }
                } else {
                    // A null current URL is passed on as an empty string.
                    binding.ivResult.loadUrl(viewModel.localRepo.currentUrl() ?: "", 0)
                }

            }
        }
        return true
    }
    /**
     * The loading dialog's bean comes from the test group or localRepo, following the mode. When
     * the dialog's onComplete fires, the pending unlock is cancelled in the ViewModel. A false
     * value only dismisses the dialog.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            HairChangeMakingLoading.show(
                this,
                HairChangeMakingLoading.ParamsBean(
                    localMedia = viewModel.selectedMedia,
                    tony = if (viewModel.isExperimentEnabled()) {
                        viewModel.testGroupHolder.buildHairChangeBean()
                    } else {
                        viewModel.localRepo.buildHairChangeBean()
                    },
                    isFree = false,
                    fromPageTag = PageTag(""),
                    gender = viewModel.gender.code,
                ),
                object : HairChangeMakingLoading.Callback2 {
                    override fun onComplete() {
                        viewModel.cancelUnlock()
                    }
                },
            )
        } else {
            HairChangeMakingLoading.dismiss()
        }
    }
    /**
     * Always switches to the result layout first, which clears the hints, then loads and reports
     * the image for the current mode. Experiment mode uses the selected result; if none exists,
     * nothing is loaded or reported. Finally, updateHintViews may reveal a one-time hint.
     */
    private fun onResultLoaded(unlockResult: UnlockResult?) {
        showResultState()
        if (viewModel.isExperimentEnabled()) {
            val result = viewModel.testGroupHolder.getSelectedResult()
            result?.let {
                viewModel.reportUnlockEvent(
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    objectName = it.name
                )
                if (it.resultUrl.isEmpty()) {
                    binding.ivResult.loadLocal(viewModel.selectedMedia?.realPath ?: "", 0)
                } else {
                    binding.ivResult.loadUrl(it.resultUrl, 0)
                }
            }
        } else {
            // 加载结果图
            binding.ivResult.loadUrl(viewModel.localRepo.currentUrl() ?: "", 0)
            viewModel.reportUnlockEvent(
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                objectName = viewModel.localRepo.getResult(viewModel.localRepo.currentLevel())?.name ?: ""
            )
        }
        // 更新提示View
        updateHintViews()
    }
    /**
     * The back icon goes through the same path as the system back, so it also reports the event
     * and may open the manual picker.
     */
    private fun onBackClick(view: View?) {
        onBackPressed()
    }
}
