/*
 * Shows the output of a face-change or portrait-driving job, as a looping video or a still image,
 * and lets the user save it, open a sharing app, return to the main screen or ask for a similar
 * challenge. The caller passes the output path and two scenes as intent extras through start,
 * while the chosen item travels in the companion-level selectedItemHolder, which onDestroy clears.
 * initData reads the extras and initObservers picks which buttons and which preview to show. The
 * click handlers drive saving through ImageDownloader and reporting through trackEvent. trackEvent
 * sends each event to the material or my-work reporter by the item's runtime type, and does
 * nothing when the holder is null.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import org.greenrobot.eventbus.EventBus
import unnamed.Analytics
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.ChallengeSimilarEvent
import unnamed.ExecutableItem
import unnamed.FunctionSceneHelper
import unnamed.ImageDownloader
import unnamed.ImageLoader2
import com.google.android.exoplayer2.MediaItem as MediaItemRef
import unnamed.PopupBuilder
import unnamed.SaveCallback
import unnamed.StringDecoder
import com.google.android.exoplayer2.ExoPlayer as VideoExoPlayer

class MakeResultAct : BaseActivity() {

    /**
     * Path or URI string of the generated output; it stays empty when the extra is missing, and
     * the preview and save then receive an empty string.
     */
    private var sourcePath: String = ""
    /**
     * The defaults here are also the fallbacks initData uses when an extra is missing or has the
     * wrong type.
     */
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    private var businessScene: BusinessScene = BusinessScene.COMMON
    /**
     * Set to true as soon as saveVideo starts, whatever the outcome; only exitPage reads it.
     */
    private var saveSucceeded = false
    /**
     * Built on first access, from initObservers for video scenes or from onStart otherwise.
     * REPEAT_MODE_ONE loops the single item, and the listener starts playback whenever the state
     * reaches READY and the player is idle, so a reload or seek resumes by itself.
     */
    private val player: VideoExoPlayer by lazy {
        VideoExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // Inside apply, player names this lazy property; the callback only
                            // runs after the builder has returned, so it does not recurse into
                            // initialization.
                            if (!player.isPlaying)
                                player.play()
                        }
                    }
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        sourcePath = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // The as? cast makes a missing extra and an extra of another type both fall back to
        // VIDEO_FACE_CHANGE.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
            ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene
            ?: BusinessScene.COMMON
        // One page-show event; trackEvent drops it when the holder has neither a material nor a
        // work.
        trackEvent("", StringDecoder.decode(""))
    }

    override fun initListeners() {
        super.initListeners()
        // Close and back share exitPage, except that back is ignored in the first-make guide.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            exitPage()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            // Each share button reports its own label through mainVirtual, which the reporters
            // send as scene11Name, then opens the matching app.
            trackEvent(StringDecoder.decode(""), mainVirtual = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            trackEvent(StringDecoder.decode(""), mainVirtual = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            trackEvent(StringDecoder.decode(""), mainVirtual = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }
        findViewById<LinearLayout>(R.id.llChange).setOnClickListener {
            // Builds its parameters directly rather than through reportMaterialEvent, so mainId is
            // the holder's sourcePath instead of a category name. When the holder holds a work or
            // nothing, item is null and the material fields become empty strings.
            val item = selectedItemHolder?.item as? MaterialBean
            val eventParams = (AnalyticsTracker3).buildParams(
                realEventName = StringDecoder.decode(""),
                mainEventName = StringDecoder.decode(""),
                eventName = StringDecoder.decode(""),
                virtualId = StringDecoder.decode(""),
                mainId = selectedItemHolder?.sourcePath ?: "",
                scene6 = item?.unlockType()?.des ?: "",
                pName = AppSettings.getCurrentProduct().code,
                scene11 = item?.videoNo ?: "",
                scene3 = FunctionSceneHelper.getSceneName(functionScene),
                showId = item?.name ?: "",
                functionPageSource = FunctionSceneHelper.getPageSource(functionScene)
            )
            (AnalyticsTracker3).track(StringDecoder.decode(""),
                eventParams)
            // Posts the event for subscribers, then closes this screen.
            EventBus.getDefault().post(ChallengeSimilarEvent())
            finish()
        }
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            // Removes any FirstMakeAct from the stack before opening the main screen; this
            // activity itself is not finished here.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(this){
               // CLEAR_TOP drops activities above an existing MainActivity; NEW_TASK lets the
               // intent start from this context.
               Intent(this@MakeResultAct,MainActivity::class.java).apply {
                   addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                   addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
               }
            }
        }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            // The save button stays disabled from here until one of saveVideo's callbacks runs.
            trackEvent(StringDecoder.decode(""))
            saveVideo()
        }
    }

    override fun initObservers() {
        super.initObservers()
        Tag.log(StringDecoder.decode("") + functionScene.des)
        // Button matrix: the guide flow shows only llMain, a material shows only llChange, and a
        // work or a null holder hides both.
        when(businessScene){
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<LinearLayout>(R.id.llMain).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llChange).visibility = View.GONE
            }
            else -> {
                if (selectedItemHolder?.isMaterial() == true){
                    findViewById<LinearLayout>(R.id.llMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llChange).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.llMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llChange).visibility = View.GONE
                }
            }
        }
        // Assumes initData has already filled functionScene and sourcePath. Scenes not listed here
        // leave both preview views as the layout set them.
        when(functionScene){
            FunctionScene.IMG_FACE_CHANGE,
            FunctionScene.DUAL_FACE_IMG -> {
                findViewById<ImageView>(R.id.imgPreView).visibility = View.VISIBLE
                findViewById<StyledPlayerView>(R.id.surfaceView).visibility = View.GONE
                ImageLoader2.with(this).load(sourcePath)
                    .into(findViewById<ImageView>(R.id.imgPreView))
            }
            FunctionScene.VIDEO_FACE_CHANGE,
            FunctionScene.PORTRAIT_DRIVER -> {
                findViewById<StyledPlayerView>(R.id.surfaceView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
                // ZOOM fills the view and crops to keep the aspect ratio, and the controller is
                // off so there are no playback controls.
                findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                findViewById<StyledPlayerView>(R.id.surfaceView).player = player
                val item = MediaItemRef.fromUri(Uri.parse(sourcePath))
                player.setMediaItem(item)
                // play sets playWhenReady, so playback begins once preparing ends; the listener's
                // READY check covers later state changes.
                player.prepare()
                player.play()
            }
            else -> {}
        }
        // For materials only, shows a toast and stores the scene for MakeSuccess4FirstDialog
        // through SpecialEffectsModuleHelper.
        if (selectedItemHolder?.isMaterial() == true){
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(false).show(StringDecoder.decode(""))
            SpecialEffectsModuleHelper.setMakeSuccessParams(
                MakeSuccess4FirstDialog.Params(functionScene)
            )
        }
    }

    override fun onBackPressed() {
        // In the guide flow the back key does nothing, so the user must leave through the close
        // button or llMain.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE)return
        exitPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from release is printed and swallowed, so the holder below is still
            // cleared.
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The holder is static, so clearing it stops the item outliving this screen; the next
        // start sets a new one.
        selectedItemHolder = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_result
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop pair play and pause with visibility; touching player here also builds
        // it for image scenes.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    /**
     * Carries the chosen item between the launching screen and this activity outside the intent.
     */
    class SelectedItemHolder {
        // 可能设置了 为素材 也可能设置了 为我的作品
        var item: ExecutableItem? = null
        var sourcePath: String = ""

        /**
         * Plain type checks; both return false when item is null.
         */
        fun isMaterial(): Boolean = item is MaterialBean
        fun isMineWork(): Boolean = item is MineWorkBean
    }
    companion object {
        /**
         * Shared by every instance and written before the intent is sent, so the new activity
         * finds it on creation.
         */
        var selectedItemHolder: SelectedItemHolder? = null
        fun start(context: Context, selectedItemHolder: SelectedItemHolder
                  , sourcePath: String,scene: FunctionScene,
                  businessScene: BusinessScene = BusinessScene.COMMON) {
            this.selectedItemHolder = selectedItemHolder
            val intent = Intent(context, MakeResultAct::class.java)
            intent.putExtra(StringDecoder.decode(""), sourcePath)
            intent.putExtra(StringDecoder.decode(""),scene)
            intent.putExtra(StringDecoder.decode(""),businessScene)
            context.startActivity(intent)
        }
    }

    /**
     * Every event from this screen passes through here. The defaults feed the reporters' source
     * and mainVirtual, which become virtualId and scene11Name.
     */
    private fun trackEvent(
        eventName: String,
        source: String = StringDecoder.decode(""),
        virtualID: String = "",
        mainSource: String = "",
        mainVirtual: String = ""
    ) {
        if (selectedItemHolder?.isMaterial() == true){
            reportMaterialEvent(
                eventName, source = source, virtualID = virtualID,
                mainSource = mainSource, mainVirtual = mainVirtual
            )
        }else if (selectedItemHolder?.isMineWork() == true){
            reportMineWorkEvent(
                eventName, source = source, virtualID = virtualID,
                mainSource = mainSource, mainVirtual = mainVirtual
            )
        }
    }

    /**
     * Used after a successful save for both materials and works.
     */
    private fun showSaveSuccessDialog() {
        PopupBuilder.Builder(this)
            .asCustom(MakeResultSaveSuccessDialog(this, functionScene))
            .show()
    }

    /**
     * Every path ends with finish only when isSatisfied is false. When the matching option list is
     * empty, no option dialog opens and the page closes or stays at once.
     */
    private fun showFeedbackDialog(isSatisfied: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(
            this,
            isSatisfied,
            functionScene,
            satisfactionCallback = {
                // 展示选项弹窗
                if (it){
                    // 满意
                    if (SpecialEffectsModuleHelper.getSatisfyOptions().isEmpty()) {
                        // Example: isSatisfied true, the user picks satisfied and there are no
                        // options, so nothing runs and the page stays open.
                        if (!isSatisfied){
                            finish()
                        }
                    } else {
                        CustomerFeedbackSatisfyDialog.show(this, functionScene) {
                            trackEvent(StringDecoder.decode(""))
                            if (!isSatisfied){
                                finish()
                            }
                        }
                    }
                }else{
                    // 不满意 展示选项弹窗
                    if (SpecialEffectsModuleHelper.getDispleasureOptions().isEmpty()) {
                        if (!isSatisfied){
                            finish()
                        }
                    } else {
                        CustomerFeedbackDispleasureDialog.show(this, functionScene) {
                            // Reports once the option dialog's callback runs, then closes only for
                            // an unsatisfied start.
                            trackEvent(StringDecoder.decode(""))
                            if (!isSatisfied){
                                finish()
                            }
                        }
                    }
                }
            },
            submitCallback = { isSuccessful ->
                trackEvent(StringDecoder.decode(""))
                if (!isSatisfied){
                    finish()
                }
            }
        )
    }

    /**
     * A material reports an extra event before the dialog, a work shows the dialog without
     * reporting, and a null holder shows nothing.
     */
    private fun checkAndShowDialog(){
        if (selectedItemHolder?.isMaterial() == true){
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            showSaveSuccessDialog()
        }else if (selectedItemHolder?.isMineWork() == true){
            showSaveSuccessDialog()
        }
    }

    private fun exitPage() {
        // The guide flow leaves without reporting and goes to the main screen instead of the
        // previous one.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE){
            // 启动MainActivity
            MainActivity.start(this)
            finish()
            return
        }
        // Materials report an exit event first; either value of saveSucceeded then finishes the
        // page.
        if (selectedItemHolder?.isMaterial() == true){
            trackEvent(StringDecoder.decode(""))
            if (!saveSucceeded){
                finish()
            }else{
                finish()
            }
        }else{
            finish()
        }
    }


    private fun saveVideo() {
        // Marked before the save runs, so exitPage sees true even if the save fails.
        saveSucceeded = true
        // Disabled to block repeat taps while saving; both callbacks enable it again.
        findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val callback = object : SaveCallback {
            override fun onSuccess() {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                Analytics.hideLoading()
                // A successful save shows the save-success dialog for a material or a work.
                checkAndShowDialog()
            }

            override fun onError(error: MediaSaveError) {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                Analytics.hideLoading()
                // A failed save hides the loading view and shows a short toast; no dialog opens.
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        // The loading view is shown before the scene check and hidden only by the callbacks.
        Analytics.showLoading(StringDecoder.decode(""))
        // Video scenes save through saveVideo and image scenes through saveImage, both with the
        // same path and callback.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                ImageDownloader.saveVideo(this, sourcePath, callback)
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                ImageDownloader.saveImage(this, sourcePath, callback)
            }

            else -> {
                // Other scenes do not save anything and only show a short toast.
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    // virtualID and mainSource are accepted but not reported
    private fun reportMaterialEvent(
        eventName: String,
        mainEventName: String = StringDecoder.decode(""),
        source: String = StringDecoder.decode(""),
        virtualID: String = "",
        mainSource: String = "",
        mainVirtual: String = "",
    ) {
        // Returns without reporting when the holder is null or holds something other than a
        // MaterialBean.
        val item = selectedItemHolder?.item as? MaterialBean ?: return
        // Category comes from EffectsDetailAct's static materialListBean; when that is null,
        // mainId is an empty string.
        val categoryBean = EffectsDetailAct.materialListBean?.category
        // The source argument is sent as virtualId and mainVirtual as scene11Name; the item
        // supplies unlock type, video number and name.
        val eventParams = (AnalyticsTracker3).buildParams(
            realEventName = StringDecoder.decode(""),
            eventName = eventName,
            virtualId = source,
            mainEventName = mainEventName,
            mainId = categoryBean?.categoryName ?: "",
            scene6 = item.unlockType().des,
            pName = AppSettings.getCurrentProduct().code,
            scene11 = item.videoNo ?: "",
            scene3 = FunctionSceneHelper.getSceneName(functionScene),
            showId = item.name ?: "",
            scene11Name = mainVirtual,
            functionPageSource = FunctionSceneHelper.getPageSource(functionScene)
        )
        (AnalyticsTracker3).track(StringDecoder.decode(""),
            eventParams)
    }

    // virtualID and mainSource are accepted but not reported
    private fun reportMineWorkEvent(
        eventName: String,
        mainEventName: String = StringDecoder.decode(""),
        source: String = StringDecoder.decode(""),
        virtualID: String = "",
        mainSource: String = "",
        mainVirtual: String = "",
    ) {
        // Returns without reporting unless the holder holds a MineWorkBean.
        val item = selectedItemHolder?.item as? MineWorkBean ?: return
        // Sends fewer fields than the material report: no category, product or unlock type, and
        // scene11 is the work's materialId, or empty when null.
        val eventParams = (AnalyticsTracker3).buildParams(
            realEventName = StringDecoder.decode(""),
            eventName = eventName,
            virtualId = source,
            mainEventName = mainEventName,
            scene11 = item.materialId?:"",
            scene3 = FunctionSceneHelper.getSceneName(functionScene),
            scene11Name = mainVirtual,
            functionPageSource = FunctionSceneHelper.getPageSource(functionScene)
        )
        (AnalyticsTracker3).track(StringDecoder.decode(""),
            eventParams)
    }
}
