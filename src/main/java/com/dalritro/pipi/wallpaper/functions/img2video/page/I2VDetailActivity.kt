/*
 * Shows the detail page for one image-to-video template passed in through an intent extra: a
 * rounded cover image, an optional preview video and a make button. The make button runs a quota
 * check and a running-task check in a coroutine, shows a limit dialog if either blocks, and
 * otherwise opens image selection. Selected images come back either through the picker callback or
 * through onActivityResult into the view model's LiveData. Both paths end in makeMaterialAndGo,
 * which builds the raw material and starts I2VMakingActivity. initData(Bundle) must set
 * viewModel.selectedItem first, because the selector, material and cover steps return early when
 * it is null.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VLimitTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.ImgToVideoCallback
import unnamed.MediaPickerHelper
import unnamed.StringDecoder

/**
 * 图片转视频 - 详情页
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    /**
     * EXTRA_ITEM is the one key used both to write the item in start and to read it back in
     * initData, so the two sides always match.
     */
    companion object {
        private val EXTRA_ITEM = StringDecoder.decode("")

        fun start(context: Context, item: I2VListItem) {
            val intent = Intent(context, I2VDetailActivity::class.java)
            intent.putExtra(EXTRA_ITEM, item)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the manager created in playVideo so the activity keeps a reference to it; it stays
     * null when no preview video is played.
     */
    private var playerMgr: I2VPlayerMgr? = null

    fun isFullScreen() = false

    override fun initData(savedInstanceState: Bundle?) {
        // This runs before the tracking calls, the title and loadCover, because all of them read
        // the selected item.
        viewModel.selectedItem = intent.getParcelableExtra(EXTRA_ITEM)
        EventTracker.trackPageShow(viewModel.label, viewModel.selectedItemName)
        EventTracker.trackPageView(viewModel.label, viewModel.selectedItemName)
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.titleText.text = viewModel.selectedItem?.title
        // The checks run in lifecycleScope, which is cancelled when the activity is destroyed. The
        // quota check comes first, and only if it passes is the task queue checked.
        binding.makeButton.setOnClickListener {
            EventTracker.trackClick(viewModel.label, StringDecoder.decode(""), viewModel.selectedItemName)
            // 检查额度已满
            lifecycleScope.launch {
                if (I2VHelper.isQueueDrained()) {
                    I2VLimitTipDialog.launcher.show(this@I2VDetailActivity, I2VLimitTipDialog.LimitType.OVER_TIMES, viewModel.selectedItemName)
                    return@launch
                }
                val taskInSchedule = I2VHelper.checkTaskInQueue() // 是否有进行中的任务
                if (taskInSchedule) {
                    // 有进行中的任务
                    I2VLimitTipDialog.launcher.show(this@I2VDetailActivity, I2VLimitTipDialog.LimitType.TASK_IN_QUEUE, viewModel.selectedItemName)
                    return@launch
                }
                openImageSelector()
            }
        }

        // The LiveData is fed by postSelectedMedia from the 10086 result branch. Observing with
        // this ties it to the activity's lifecycle, and each emission starts the making screen.
        viewModel.getMediaListLiveData().observe(this) { mediaList ->
            makeMaterialAndGo(mediaList)
        }

        // 设置背景
        loadCover()
    }

    override fun initData() {
    }

    /**
     * 打开图片选择器
     */
    private fun openImageSelector() {
        val item = viewModel.selectedItem ?: return
        // When imgType equals I2VUploadImgType.GROUP.type, the picker helper is used; any other
        // value opens the multi-image dialog instead.
        val isSingleImg = item.imgType == I2VUploadImgType.GROUP.type
        val checkFace = item.checkFace == 1
        // Sample images are filtered by combineType. For example, imgType 0 keeps entries with
        // combineType 0, and imgType 2 keeps entries with combineType 1.
        val groupImgList = item.phToVodGraphDtos.filter {
            it.combineType == (if (item.imgType == 0) 0 else 1)
        }.map { p ->
            I2VSampleItem(p.graphUrl, p.graphId, p.combineType)
        }
        val params = I2VImgSelectParams(checkFace, isSingleImg, groupImgList)
        if (isSingleImg) {
            MediaPickerHelper.pickImgToVideo(this, params, false, object : ImgToVideoCallback {
                override fun onResult(selectList: List<LocalMedia>) {
                    makeMaterialAndGo(selectList)
                }

                // Cancelling the picker does nothing, so the user stays on this page.
                override fun cancel() {}
            })
        } else {
            I2VMultiImgSelectDialog.LAUNCHER.show(this, params)
        }
    }

    /**
     * 制作特效原始素材，进入视频生成中页面
     */
    private fun makeMaterialAndGo(selectList: List<LocalMedia>) {
        val item = viewModel.selectedItem ?: return
        val material = I2VHelper.createRawMaterial(selectList, item)
        I2VMakingActivity.LAUNCHER.start(this@I2VDetailActivity, material)
    }

    /**
     * 加载背景
     */
    private fun loadCover() {
        val item = viewModel.selectedItem ?: return
        val cover = item.thumbUrl
        // An empty thumbUrl leaves the cover image as it is. Otherwise the image is rounded twice,
        // by the loader's 24dp radius and by outline clipping, so the view's own edges also get
        // 24dp corners.
        if (cover.isNotEmpty()) {
            binding.coverImage.visibility = View.VISIBLE
            ImageLoader.loadRoundImage(binding.coverImage, cover.trim(), DensityUtils.dp2px(24, binding.coverImage.context))
            binding.coverImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2pxFloat(24, view.context))
                }
            }
            binding.coverImage.clipToOutline = true
        }
        val videoUrl = item.videoUrl
        // The video only plays when the URL is non-empty and has the decoded prefix. Otherwise the
        // player view is hidden and only the cover shows.
        if (videoUrl.isNotEmpty() && videoUrl.startsWith(StringDecoder.decode(""))) {
            playVideo(videoUrl)
        } else {
            binding.playerView.visibility = View.GONE
        }
    }

    private fun playVideo(videoUrl: String) {
        val playerMgr = I2VPlayerMgr(this, lifecycle)
        // On a playback error the player view is hidden so the cover image behind it stays
        // visible.
        playerMgr.setErrorListener(object : I2VPlayerMgr.ErrorListener {
            override fun onError() {
                binding.playerView.visibility = View.GONE
            }
        })
        this.playerMgr = playerMgr
        binding.playerView.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2pxFloat(24, view.context))
                }
            }
            clipToOutline = true
            // RESIZE_MODE_ZOOM fills the rounded frame by cropping instead of letterboxing.
            // Controls are off so the preview cannot be operated.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
            playerMgr.playVideo(this, videoUrl)
        }
        EventTracker.trackVideoPlay(viewModel.label, viewModel.selectedItemName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10000 -> {
                data?.let {
                    // A missing extra becomes an empty string, and empty messages are not toasted.
                    val msg = it.getStringExtra(StringDecoder.decode("")) ?: ""
                    if (msg.isNotEmpty()) {
                        ToastUtils.showShort(msg)
                    }
                }
            }

            10086 -> {
                // Non-OK results and a null intent are ignored.
                if (resultCode != Activity.RESULT_OK) return
                data ?: return
                val mediaItem = data.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
                // imgType falls back to 1 when the extra is absent, and nothing is posted if no
                // media item came back.
                val imgType = data.getIntExtra(StringDecoder.decode(""), 1)
                mediaItem?.let {
                    viewModel.postSelectedMedia(it, imgType)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back-click event is tracked after super.onBackPressed has already started finishing
        // the activity.
        EventTracker.trackClick(viewModel.label, StringDecoder.decode(""), viewModel.selectedItemName)
    }
}
