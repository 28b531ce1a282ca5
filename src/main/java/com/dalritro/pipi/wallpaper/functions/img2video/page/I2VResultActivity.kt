/*
 * Shows a finished image-to-video result. The activity reads the video, source and autoplay flag
 * from its launch intent into I2VResultVM, wires the back, home and save buttons, and then builds
 * a horizontal share list and the player. Every button path first checks the view model's login
 * state, and either reports an event through EventTracker with the task id and page source or
 * calls promptLogin. Saving is handed to the view model, and the activity reacts to the save state
 * it publishes. The player is created only when the result video has a non-empty URL with the
 * expected suffix.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.AppLinkHelper.AppInfo
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.Logger
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 图生视频，任务完成后在此页结果，自动播放视频
 */
class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    /**
     * The intent keys are decoded when the class loads. launch and launchWithoutAutoPlay are the
     * entry points that fill all three extras.
     */
    companion object {
        private val TAG = StringDecoder.s("")

        // 传入视频信息
        private val EXTRA_VIDEO = StringDecoder.s("")

        // 传入来源
        private val EXTRA_FROM = StringDecoder.s("")
        private val EXTRA_AUTO_PLAY = StringDecoder.s("")

        /**
         * Starts the page with the autoplay extra set to true.
         */
        fun launch(context: Context, video: I2VTaskResultVideo, from: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(EXTRA_VIDEO, video)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_AUTO_PLAY, true)
            context.startActivity(intent)
        }

        /**
         * Same as launch, except that the autoplay extra is false.
         */
        fun launchWithoutAutoPlay(context: Context, video: I2VTaskResultVideo, from: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(EXTRA_VIDEO, video)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_AUTO_PLAY, false)
            context.startActivity(intent)
        }
    }

    private val mBinding get() = binding

    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    override fun initData(bundle: Bundle?) {
        viewModel.apply {
            // The cast needs the serializable video extra that both launch helpers put. Starting
            // the activity without it makes the cast throw.
            setVideo(intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo)
            setFrom(intent.getStringExtra(EXTRA_FROM).orEmpty())
            // When the extra is absent, autoplay defaults to true, which matches launch.
            setAutoPlay(intent.getBooleanExtra(EXTRA_AUTO_PLAY, true))
            // The page view is tracked only for logged-in users. Otherwise promptLogin runs
            // instead.
            if (isLoggedIn()) {
                EventTracker.trackPageView(taskId(), pageSource())
            } else {
                promptLogin("", StringDecoder.s(""))
            }
        }
        mBinding.apply {
            backView.setOnClickListener {
                onBackPressed()
            }
            homeView.setOnClickListener {
                if (viewModel.isLoggedIn()) {
                    EventTracker.trackEvent(viewModel.taskId(), StringDecoder.s(""), viewModel.pageSource())
                } else {
                    viewModel.promptLogin(StringDecoder.s(""), StringDecoder.s(""))
                }
                // MainActivity is started whatever the login check found.
                startActivity(Intent(this@I2VResultActivity, MainActivity::class.java))
            }
            saveView.setOnClickListener {
                if (viewModel.isLoggedIn()) {
                    EventTracker.trackEvent(viewModel.taskId(), StringDecoder.s(""), viewModel.pageSource())
                } else {
                    viewModel.promptLogin(StringDecoder.s(""), StringDecoder.s(""))
                }
                // Save is requested even when the user was just prompted to log in. The outcome
                // arrives through saveState below.
                viewModel.保存(this@I2VResultActivity)
            }
        }

        // The observed value is a pair: the first item is the state and the second is the failure
        // detail. States other than the three handled here are ignored.
        viewModel.saveState().observe(this) {
            when (it.first) {
                I2VResultVM.SaveState.SUCCESS -> showSaveSuccessDialog()
                I2VResultVM.SaveState.FAILED -> {
                    ToastUtils.showShort(StringDecoder.s(""))
                    // The failure detail from the pair is appended to the debug log message.
                    Logger.d(TAG, StringDecoder.s("") + it.second)
                }

                I2VResultVM.SaveState.SAVED -> ToastUtils.showShort(StringDecoder.s(""))
                else -> {}
            }
        }

        // Both calls run after the view model has received the intent extras, because the player
        // reads resultVideo from it.
        setupShareMediaList()
        setupVideoPlayer()
    }

    /**
     * super runs first, so the tracking or login prompt happens after the default back handling
     * has begun.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (viewModel.isLoggedIn()) {
            EventTracker.trackEvent(viewModel.taskId(), StringDecoder.s(""), viewModel.pageSource())
        } else {
            viewModel.promptLogin(StringDecoder.s(""), StringDecoder.s(""))
        }
    }

    private fun setupShareMediaList() {
        // Items scroll horizontally with a 12 dp gap, converted to pixels for this activity's
        // density.
        mBinding.shareMediaList.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtils.dp2px(12, this@I2VResultActivity))
        }.setup {
            // One item type is registered, and the models set after setup are every AppInfo value
            // in declaration order.
            addType<AppInfo>(com.dalritro.pipi.wallpaper.R.layout.item_activity_i2v_result_share_media)
            onClick(com.dalritro.pipi.wallpaper.R.id.iv_media_logo) {
                EventTracker.trackEvent(viewModel.taskId(), StringDecoder.s(""), viewModel.pageSource())
                // Tapping the logo records an event and then hands the bound AppInfo model to
                // AppLinkHelper.
                AppLinkHelper.openApp(context, getModel())
            }
            onBind {
                // Each AppInfo value maps to its own icon. The when has no else branch, so a new
                // enum value needs a new branch here.
                val resId = when (getModel<AppInfo>()) {
                    AppInfo.DouYin -> com.dalritro.pipi.wallpaper.R.mipmap.ic_activity_i2v_result_share_media_douyin
                    AppInfo.Wechat -> com.dalritro.pipi.wallpaper.R.mipmap.ic_activity_i2v_result_share_media_wechat
                    AppInfo.KS -> com.dalritro.pipi.wallpaper.R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                }
                itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.iv_media_logo).setImageResource(resId)
            }
        }.models = AppInfo.values().toList()
    }

    /**
     * The dialog is shown whatever the login state. The login check runs once before showing and
     * again in the dialog's callback.
     */
    private fun showSaveSuccessDialog() {
        if (!viewModel.isLoggedIn()) {
            viewModel.promptLogin(StringDecoder.s(""), StringDecoder.s(""))
        }
        val afterTaskFragment = MakeResultSaveSuccessDialog(this, FunctionScene.IMG_TO_VIDEO) {
            if (!viewModel.isLoggedIn()) {
                viewModel.promptLogin(StringDecoder.s(""), StringDecoder.s(""))
            }
        }
        PopupBuilder.Builder(this)
            .asCustom(afterTaskFragment).show()
    }

    // 视频播放相关逻辑
    private var playerMgr: I2VPlayerMgr? = null

    /**
     * Any failed check returns early and leaves playerMgr null, so the player view never receives
     * a video.
     */
    private fun setupVideoPlayer() {
        val video = viewModel.resultVideo() ?: return
        val videoUrl = video.url
        if (videoUrl.isEmpty()) return
        if (!videoUrl.endsWith(StringDecoder.s(""))) return
        // The manager is given this activity's lifecycle.
        playerMgr = I2VPlayerMgr(this, this.lifecycle)
        mBinding.playerView.apply {
            // 实现大圆角裁剪
            outlineProvider = object : ViewOutlineProvider() {
                // The outline is recomputed from the view's current size, so the 24 dp corner
                // radius follows layout changes.
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        DensityUtils.dp2pxF(24, view.context)
                    )
                }
            }
            // Without clipToOutline, the rounded outline would not clip the video content.
            clipToOutline = true
            // 视频适应模式：裁剪填充
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // 隐藏控制器
            useController = false
            // playerMgr was assigned just above, so the call runs whenever the checks passed.
            playerMgr?.playVideo(this, videoUrl)
        }
    }
}
