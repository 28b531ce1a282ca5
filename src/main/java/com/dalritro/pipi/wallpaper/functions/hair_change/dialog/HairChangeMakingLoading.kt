/*
 * Shows a full-screen loading popup during a hair change, with the user's photo over a background
 * and border chosen by the style's level. The companion's show builds the popup and remembers it
 * so the static dismiss can close it later. The close icon and back press do not close it. Both
 * open a retain dialog, and when that dialog calls back, Callback2.onComplete runs and the popup
 * dismisses. Dismissing also closes the retain dialog. onShow logs an event and stamps the start
 * time, and the close click reports the time elapsed since then.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.AnalyticsReporter
import unnamed.AppSettings
import unnamed.Callback3
import unnamed.ImageLoader2
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(private val activity: Activity,
                              var paramsBean: ParamsBean,
                              var callback: Callback2) :
    BaseFullScreenPopupView(activity){

    /**
     * Notified once the user leaves through the retain dialog.
     */
    interface Callback2 {
        fun onComplete()
    }

    companion object {
        /**
         * Held weakly so the companion does not keep the popup or its activity alive; each show
         * replaces it, so only the latest popup is tracked.
         */
        private var instance: WeakReference<HairChangeMakingLoading>? = null

        /**
         * Does nothing if no popup was shown or it was already collected; the reference is cleared
         * either way.
         */
        fun dismiss() {
            instance?.get()?.dismiss()
            instance = null
        }

        /**
         * The reference is set before showing, so dismiss works as soon as show returns.
         */
        fun show(activity: Activity, params: ParamsBean, callback: Callback2) {
            val dlg = HairChangeMakingLoading(activity, params, callback)
            instance = WeakReference(dlg)
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .asCustom(dlg)
                .show()
        }

        /**
         * Logs elapsed time since onShow, e.g. shown at 1000 ms and clicked at 4500 ms reports
         * "3500", then asks for retention instead of closing.
         */
        private fun onCloseClick(loading: HairChangeMakingLoading, view: View) {
            AnalyticsReporter.trackEvent(
                StringDecoder.decode(""),
                AnalyticsReporter.buildJson(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    loading.paramsBean.tony.extName,
                    null,
                   AppSettings.gender.code,
                    null,
                    loading.paramsBean.fromPageTag.info,
                    null,
                    (System.currentTimeMillis() - loading.startTime).toString(),
                    content = loading.paramsBean.gender.toString(),
                    ext = loading.paramsBean.faceShape.toString()
                )
            )
            loading.showRetainDialog()
        }
    }

    // Moment the popup was shown; the close event reports the time spent since then
    private var startTime = 0L

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    /**
     * The Boolean result is not read; onComplete runs before dismiss, so the caller is notified
     * while the popup is still attached.
     */
    private fun showRetainDialog() {
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : Callback3<Boolean> {
            override fun call(result: Boolean) {
                callback.onComplete()

                this@HairChangeMakingLoading.dismiss()

            }
        })
    }

    /**
     * Closes any open retain dialog so it is not left behind when this popup goes away, including
     * through the static dismiss.
     */
    override fun onDismiss() {
        super.onDismiss()
        HairChangeMakingRetainDialog.dismiss()
    }

    /**
     * Returning true consumes the back press so the popup stays until the retain dialog answers.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""),
            AnalyticsReporter.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null, StringDecoder.decode(""),
                paramsBean.tony.extName, null,
               AppSettings.gender.code,
                null, paramsBean.fromPageTag.info,
                content = paramsBean.gender.toString(),
                ext = paramsBean.faceShape.toString()
            )
        )
        // Stamped after the show event, so close timing starts from here.
        startTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        // The preview loads only when both the media and its path are non-null.
        paramsBean.localMedia?.path?.let { path ->
            ImageLoader2.with(activity)
                .load(path)
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(this, it)
        }

        // Levels 1 to 3 pick matching art; any other level, such as 0 or 4, falls back to level 1.
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(when (paramsBean.tony.level) {
            1 -> R.mipmap.bg_change_hair_level_1

            2 -> R.mipmap.bg_change_hair_level_2

            3 -> R.mipmap.bg_change_hair_level_3

            else -> R.mipmap.bg_change_hair_level_1
        })

        // Same level mapping as the background, with the same level-1 fallback.
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(when (paramsBean.tony.level) {
            1 -> R.mipmap.img_change_hair_border_level_1

            2 -> R.mipmap.img_change_hair_border_level_2

            3 -> R.mipmap.img_change_hair_border_level_3

            else -> R.mipmap.img_change_hair_border_level_1
        })
    }

    /**
     * faceShape defaults to -1 and is reported as a string, e.g. "-1".
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1
    )
}
