/*
 * Takes an image-to-video material passed by intent, previews the picked images and submits a
 * generation task through the view model once the user is VIP or grants access in the VIP dialog.
 * initData reads the material and wires the buttons. It also observes two view model outputs: a
 * finished video opens the result screen, and a message path closes this screen with that path as
 * result data. Starting a task swaps the start views for a making layout, runs two timed progress
 * bars and plays a sample video. Back press either warns while a task is submitting or reopens the
 * picker and relaunches this screen with the new pick.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.DialogCallback
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ImgToVideoCallback
import unnamed.MediaPickerHelper
import unnamed.StringDecoder
import unnamed.VipPromptManager
import java.lang.ref.WeakReference
import java.util.Locale

class I2VMakingActivity : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {

    /**
     * Callers launch through start with startActivityForResult and REQUEST_CODE, then read
     * EXTRA_PATH from the returned data.
     */
    companion object LAUNCHER {
        const val REQUEST_CODE = 10000

        @JvmField
        val EXTRA_PATH = StringDecoder.decode("")

        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /**
         * The material is read back in initData with getParcelableExtra under the same private
         * key.
         */
        fun start(activity: Activity, material: I2VMakeRawMaterial) {
            val intent = Intent(activity, I2VMakingActivity::class.java)
            intent.putExtra(EXTRA_MATERIAL, material)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Created only when a preview video is actually played, so it stays null for items without a
     * playable URL.
     */
    private var playerMgr: I2VPlayerMgr? = null
    /**
     * Held in a field so a restart can cancel the previous run and the looping secondary animator
     * can check whether the main one is still running.
     */
    private var progressAnimator: Animator? = null

    override fun isStatusBarLightMode() = false

    override fun initData(savedInstanceState: Bundle?) {
        // If the extra is absent, rawMaterial and currentItem are null and neither preview nor
        // making is started.
        viewModel.rawMaterial = intent.getParcelableExtra(EXTRA_MATERIAL)
        viewModel.currentItem = viewModel.rawMaterial?.item

        EventTracker.trackEvent(viewModel.hintText, viewModel.currentItemName)

        binding.makeButton.setOnClickListener {
            EventTracker.trackClick(
                screenName = viewModel.hintText,
                entrymodel = StringDecoder.decode(""),
                funcName = viewModel.currentItemName,
            )

            checkVipAndStart() // 开始生成
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        viewModel.videoResult.observe(this) { video -> openResult(video) }

        viewModel.message.observe(this) { path -> finishWithResult(path) }

        viewModel.currentItem?.let {
            // Items of type TWO need no picked image, so making starts at once instead of waiting
            // for the make button.
            if (it.imgType == I2VUploadImgType.TWO.type) {
                // 不需要选图直接开始生成
                startMaking()
            } else {
                showMaterialPreview()
            }
        }
    }

    /**
     * VIP users start directly; others get the unlock dialog, where only onGrant starts the task
     * and close leaves the screen on the preview.
     */
    private fun checkVipAndStart() = if (AppSettings.isVip()) {
        startMaking()
    } else {
        VipPromptManager.showVipDialog(
            this,
            VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO),
            object : DialogCallback {
                override fun onGrant() {
                    startMaking()
                }

                override fun close() {}
            }
        )
    }

    /**
     * The caller must read EXTRA_PATH without relying on the result code, since RESULT_CANCELED is
     * sent even when a path is returned.
     */
    private fun finishWithResult(path: String) {
        val i = Intent().apply { putExtra(EXTRA_PATH, path) }
        // 使用RESULT_CANCELED，只做退出，路径通过path返回
        setResult(Activity.RESULT_CANCELED, i)
        finish()
    }

    /**
     * 打开结果页面
     */
    private fun openResult(video: I2VTaskResultVideo) {
        I2VResultActivity.launch(this, video, viewModel.currentItemName)
        // Finishing after launch means pressing back on the result screen does not return here.
        finish()
    }

    override fun onBackPressed() {
        // While a task is submitting, leaving is routed through the unfinished-task dialog instead
        // of the picker.
        if (viewModel.submitting) { // 显示提醒框
            EventTracker.trackClick(
                screenName = viewModel.statusText,
                entrymodel = StringDecoder.decode(""),
                funcName = viewModel.currentItemName,
            )
            showUnfinishedTip()
        } else {
            EventTracker.trackClick(
                screenName = viewModel.hintText,
                entrymodel = StringDecoder.decode(""),
                funcName = viewModel.currentItemName,
            )

            // The picker callback holds only a weak reference, so it does not keep this activity
            // alive; if it has been collected, cancel and onResult do nothing.
            val activityRef = WeakReference(this)
            val currentItem = viewModel.currentItem
            // With no current item, back press does nothing and the screen stays open.
            if (currentItem != null) {
                val hasImg2 = currentItem.imgType == I2VUploadImgType.GROUP.type
                val checkFace = currentItem.checkFace == 1

                // Single-image items (imgType 0) use combine type 0 and all others use 1; for
                // example imgType 2 maps to 1, so only samples with combineType 1 are offered.
                val combineType = if (currentItem.imgType == 0) 0 else 1 //combine_type 0单图 1多图
                val phToVodGraphBeans = currentItem.phToVodGraphDtos
                val sortList = phToVodGraphBeans.filter { it.combineType == combineType }
                val sample: List<I2VSampleItem> = sortList.map {
                    I2VSampleItem(it.graphUrl, it.graphId, it.combineType)
                }
                // The second flag asks the picker for a second image only for GROUP items.
                val params = I2VImgSelectParams(checkFace, hasImg2, sample) //是需要选择2张图
                MediaPickerHelper.pickImgToVideo(
                    this, params, false,
                    object : ImgToVideoCallback {
                        override fun cancel() {
                            activityRef.get()?.finish()
                        }

                        // A new pick builds fresh material and starts a new instance of this
                        // screen, then this one finishes.
                        override fun onResult(result: List<LocalMedia>) {
                            val activity = activityRef.get() ?: return
                            viewModel.currentItem?.let {
                                val raw = I2VHelper.createRawMaterial(result, it)
                                start(activity, raw)
                                activity.finish()
                            }
                        }
                    }
                )
            }
        }
    }

    private fun startMaking() {
        switchToMakingUI()
        viewModel.submitTask(this)
    }

    /**
     * 显示未完成提醒
     */
    private fun showUnfinishedTip() =
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            // The dialog's dismiss always ends the screen with RESULT_OK, however it was
            // dismissed.
            override fun onDismiss() {
                setResult(RESULT_OK)
                finish()
            }
        })

    /**
     * 显示原始素材图
     */
    private fun showMaterialPreview() {
        // Returns early on null material or an empty media list, leaving the thumbnails as the
        // layout sets them.
        val material = viewModel.rawMaterial ?: return
        if (material.mediaList.isEmpty()) return

        val item = material.item
        // The wait time is divided by 60 and formatted with a fixed locale so the digits do not
        // depend on the device locale.
        binding.durationText.text = String.format(Locale.CHINA, StringDecoder.decode(""), item.waitTime / 60)

        // GROUP items show a single thumbnail and hide the second slot and the group tip; other
        // types show the first image and a second one only if present.
        if (item.imgType == I2VUploadImgType.GROUP.type) {
            binding.groupTipView.visibility = View.GONE
            binding.thumbImageView2.visibility = View.GONE
            val media = material.mediaList.first()
            // A non-empty sample origin URL wins; otherwise the cached file name is loaded.
            val uri = media.i2VSampleOriginUrl?.takeIf { it.isNotEmpty() } ?: media.cacheFileName
            ImageLoader.loadImage(binding.thumbImageView, uri, DensityUtils.dpToPx(24, this))
        } else {
            val media = material.mediaList.first()
            val uri = media.i2VSampleOriginUrl?.takeIf { it.isNotEmpty() } ?: media.cacheFileName
            ImageLoader.loadImage(binding.thumbImageView, uri, DensityUtils.dpToPx(24, this))

            if (material.mediaList.size > 1) {
                val media1 = material.mediaList[1]
                val uri1 = media1.i2VSampleOriginUrl?.takeIf { it.isNotEmpty() } ?: media1.cacheFileName
                ImageLoader.loadImage(binding.thumbImageView2, uri1, DensityUtils.dpToPx(24, this))
            }
        }
    }

    /**
     * 显示预览视频
     */
    private fun showPreviewVideo() {
        val item = viewModel.currentItem ?: return
        // The thumbnail is shown only when its URL is non-empty; the outline clip rounds the view
        // itself to the same 24 dp radius passed to the loader.
        item.thumbUrl.takeIf { it.isNotEmpty() }?.let {
            binding.descView.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.descView, it.trim(), DensityUtils.dpToPx(24, binding.descView.context))
            binding.descView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dpToPxValue(24, view.context))
                }
            }

            binding.descView.clipToOutline = true
        }

        val video = item.videoUrl
        // Only a non-empty URL with the expected prefix is played; any other value hides the
        // player view.
        if (video.isNotEmpty() && video.startsWith(StringDecoder.decode(""))) {
            playVideo(video)
        } else {
            binding.playerView.visibility = View.GONE
        }
    }

    /**
     * 播放预览视频
     */
    private fun playVideo(url: String) {
        // Each call builds a new manager bound to this lifecycle; any playback error just hides
        // the player view.
        playerMgr = I2VPlayerMgr(this, lifecycle).apply {
            setErrorListener(object : I2VPlayerMgr.ErrorListener {
                override fun onError() {
                    binding.playerView.visibility = View.GONE
                }
            })
        }
        binding.playerView.apply {
            // 圆角
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dpToPxValue(24, view.context))
                }
            }

            clipToOutline = true
            // Zoom mode fills the rounded frame by cropping, and controls are hidden because this
            // is a passive preview.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
            playerMgr?.playVideo(this, url)
        }
    }

    private fun switchToMakingUI() {
        EventTracker.trackEvent(
            screenName = viewModel.statusText,
            funcName = viewModel.currentItemName,
        )

        // The making layout is swapped in only after every view in the start group has slid out.
        binding.startGroup.let {
            hideViewsWithAnimation(it) {
                it.visibility = View.GONE
                binding.uploadView.visibility = View.INVISIBLE
                binding.makingView.visibility = View.VISIBLE
                binding.makingAnimView.let {
                    it.playAnimation()
                }
            }
        }

        val fullText = StringDecoder.decode("")
        val highlightText = StringDecoder.decode("")
        val spannableString = SpannableString(fullText).apply {
            // 从用户提示文字位置开始，什么文字，什么文字的颜色
            val start = fullText.indexOf(highlightText)
            setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")))
                , start, start + highlightText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.hintTextView.text = spannableString

        // Progress starts together with the layout switch, before the preview video is set up.
        startProgressAnimations()

        showPreviewVideo()
    }

    private fun startProgressAnimations() {
        // 取消当前可能存在的动画
        progressAnimator?.cancel()

        // 创建并配置主进度动画
        val progressAnimator = ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            // Eased from 30 to the bar maximum over five minutes; with a maximum of 100 the bar
            // shows 30 at once and reaches 100 at 300000 ms.
            interpolator = AccelerateDecelerateInterpolator()
            duration = 5 * 60 * 1000L
            addUpdateListener { animator ->
                binding.progressBar.progress = animator.animatedValue as Int
            }
        }.also { this.progressAnimator = it }

        // The local variable shadows the field, but also has already stored the same instance in
        // the field, so later calls and the secondary animator see it.
        progressAnimator.start()

        // 创建并配置次级进度动画（循环播放）
        val secondaryAnimator = ValueAnimator.ofInt(0, binding.progressBar.max).apply {
            // Sweeps the secondary progress from 0 to the maximum every five seconds and restarts
            // without end.
            duration = 5 * 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                binding.progressBar.secondaryProgress = animator.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // 当主动画结束时，停止次级动画
                    if (this@I2VMakingActivity.progressAnimator?.isRunning != true) {
                        this@apply.cancel()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }

        secondaryAnimator.start()
    }

    /**
     * Calls ut once, when the count of finished slide-outs equals the number of referenced ids; a
     * group with no referenced ids never calls ut.
     */
    private fun hideViewsWithAnimation(group: Group, ut: () -> Unit) {
        // 获取需要动画的所有视图
        val viewsToAnimate = group.referencedIds
        val totalViews = viewsToAnimate.size
        var completedAnimations = 0

        viewsToAnimate.forEach {
            // Each referenced view slides out to the left, and its completion lambda bumps the
            // shared counter.
            findViewById<View>(it).slideOutLeft() {
                completedAnimations++

                // 当所有动画完成后隐藏容器
                if (completedAnimations == totalViews) {
                    ut.invoke()
                }
            }
        }
    }
}
