/*
 * Shows a full-screen popup with a picked image and its face-detection data, where the user can
 * close, confirm or ask for another image. The companion's show builds the dialog through
 * PopupBuilder; onCreate logs one analytics event and onShow loads the preview and wires the three
 * buttons. Each button logs an event tagged with the scene label, calls the matching Callback
 * method and then dismisses, except when confirming a dual-face scene with no face chosen. The
 * preview is scaled to screen width once the bitmap arrives.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView

import unnamed.AnalyticsTracker
import unnamed.CustomTarget
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.ToastUtil
import unnamed.Transition

/**
 * The caller-supplied params and callback stay mutable, so their current values are read each time
 * a button is clicked.
 */
class ImgFaceSelectDialog(
    activity: Activity,
    var params: ImgFaceSelectDialog.Params,
    var callback: ImgFaceSelectDialog.Callback
) : BaseFullScreenPopupView(activity) {

    /**
     * The media supplies both the image path and the detect response drawn over it, and the scene
     * decides whether a face must be selected before confirming.
     */
    data class Params(
        var media: LocalMedia,
        val scene: FunctionScene
    )

    /**
     * Exactly one of these is called per button press, always before the dialog dismisses itself.
     */
    interface Callback {
        fun onClose()
        fun onSure()
        fun onChange()
    }

    var mActivity: Activity = activity

    /**
     * Computed on first access, which happens when the preview bitmap is ready, and then reused.
     */
    val screenWidth by lazy {
        ScreenUtils.getScreenWidth()
    }

    /**
     * Logs the dialog's opening event once, carrying the scene label from params.
     */
    override fun onCreate() {
        super.onCreate()
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),AnalyticsTracker.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                scene = FunctionSceneHelper.sceneLabel(params.scene)
            )
        )
    }

    companion object {
        /**
         * Callers use this to build and display the dialog.
         */
        fun show(activity: Activity, params: Params, callback: Callback) {
            PopupBuilder.Builder(activity)
                .asCustom(
                    ImgFaceSelectDialog(
                        activity,
                        params,
                        callback
                    )
                )
                .show()
        }
    }

    /**
     * The preview load and click listeners are set up here, after the popup's views exist, so
     * findViewById can resolve them.
     */
    override fun onShow() {
        super.onShow()
        loadPreview(params.media)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringDecoder.decode(""),AnalyticsTracker.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = FunctionSceneHelper.sceneLabel(params.scene)
                )
            )
            callback.onClose()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringDecoder.decode(""),AnalyticsTracker.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = FunctionSceneHelper.sceneLabel(params.scene)
                )
            )
            // Only the dual-face scene needs a chosen face; all other scenes confirm straight
            // away.
            if (params.scene == FunctionScene.DUAL_FACE_IMG) {
                if (findViewById<FaceSelectImageView>(R.id.imgPreView)
                        .hasSelectedFace().not()
                ) {
                    ToastUtil.showShortToast(
                        StringDecoder.decode(""),
                        context
                    )
                    // Leaves the listener early, so the dialog stays open and onSure is not called
                    // until a face is selected.
                    return@setOnClickListener
                }
            }
            callback.onSure()
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringDecoder.decode(""),AnalyticsTracker.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = FunctionSceneHelper.sceneLabel(params.scene)
                )
            )
            callback.onChange()
            dismiss()
        }
    }

    private fun loadPreview(media: LocalMedia) {
        val faceSelectIV = findViewById<FaceSelectImageView>(R.id.imgPreView)
        // Face data is set before the bitmap loads, and set again in onResourceReady alongside the
        // image.
        faceSelectIV.setDetectResponse(media.detectResponse)
        ImageLoader.with(mActivity)
            .asBitmap()
            .load(media.path)
            .into(object : CustomTarget<Bitmap>(){
                // Nothing is cleared here, because the view is filled only in onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val bWidth = resource.width
                    val bHeight = resource.height
                    // 根据屏幕宽度和图片的宽高比例重新设置预览图片的显示尺寸
                    val nHeight = screenWidth * bHeight / bWidth
                    val layoutParams = findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams
                    layoutParams.width = screenWidth
                    layoutParams.height = nHeight
                    findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams = layoutParams
                    // 设置预览图片的面部数据
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setDetectResponse(media.detectResponse)
                    // The bitmap is set only after the new width and height are applied, so it is
                    // shown at the scaled size.
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setImageBitmap(resource)

                }

            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

}
