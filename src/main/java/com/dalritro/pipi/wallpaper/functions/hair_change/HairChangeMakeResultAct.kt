/*
 * Shows a finished hair-change result image and lets the user save it, open another app to share
 * it, or go to the hair-change detail page. Callers use start, which puts the WorkHolder in a
 * static companion field and passes the image URL as an intent extra; imageUrl reads that extra
 * back lazily. The static holder is shared by every instance and is cleared in onDestroy, after
 * which reportEvent sends nothing. onStart and each click handler except close report an analytics
 * event before acting.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import kotlinx.android.synthetic.main.activity_hair_change_make_result.*
import unnamed.AnalyticsReporter
import unnamed.ExecutableItem
import unnamed.ImageDownloader
import unnamed.ImageLoader2
import unnamed.PopupBuilder
import unnamed.SaveCallback
import unnamed.StringDecoder

class HairChangeMakeResultAct : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_hair_change_make_result

    /**
     * A missing extra becomes an empty string, so the image loader and the saver get an empty URL
     * rather than null.
     */
    private val imageUrl: String by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }

    // Reports an event only when the current work is a MineWorkBean
    private fun reportEvent(act: String, source: String = StringDecoder.decode(""), target: String = "") {
        // Returns without reporting when no holder is set, its item is null, or the item is some
        // other ExecutableItem type; a null materialId is sent as an empty string.
        val item = workHolder?.item as? MineWorkBean ?: return
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""),
            AnalyticsReporter.buildJson(
                eventId = StringDecoder.decode(""),
                eventName = StringDecoder.decode(""),
                act = act,
                source = source,
                materialId = item.materialId ?: "",
                target = target
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static holder so the work is not kept after the page closes; a later start
        // sets it again.
        workHolder = null
    }

    override fun onStart() {
        super.onStart()
        reportEvent(act = "", source = StringDecoder.decode(""))
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener { finish() }

        ivWxShared.setOnClickListener {
            reportEvent(act = StringDecoder.decode(""), target = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }
        ivDyShared.setOnClickListener {
            reportEvent(act = StringDecoder.decode(""), target = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }
        ivKsShared.setOnClickListener {
            reportEvent(act = StringDecoder.decode(""), target = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }

        llMain.setOnClickListener {
            reportEvent(act = StringDecoder.decode(""))
            HairChangeDetailAct.launch(this, PageTag(StringDecoder.decode("")))
        }
        llSave.setOnClickListener {
            reportEvent(act = StringDecoder.decode(""))
            // Stays disabled until a save callback runs, so repeated taps cannot start overlapping
            // saves; both callbacks enable it again.
            llSave.isEnabled = false
            val dialog = SaveLoadingDialog(this)
            // Taps outside cannot close the loading dialog, so it stays open until a callback
            // dismisses it.
            PopupBuilder.Builder(this).dismissOnTouchOutside(false).asCustom(dialog).show()
            ImageDownloader.saveImageToAlbum(this, imageUrl, object : SaveCallback {
                override fun onSuccess() {
                    llSave.isEnabled = true
                    dialog.dismiss()
                    PopupBuilder.Builder(this@HairChangeMakeResultAct)
                        .asCustom(MakeResultSaveSuccessDialog(this@HairChangeMakeResultAct) {
                            // The success dialog passes back an int choice; 0 and 1 each report a
                            // different event, and any other value reports nothing.
                            when (it) {
                                0 -> reportEvent(act = StringDecoder.decode(""), source = StringDecoder.decode(""))
                                1 -> reportEvent(act = StringDecoder.decode(""))
                            }
                        })
                        .show()
                }

                override fun onError(error: MediaSaveError) {
                    llSave.isEnabled = true
                    dialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Loads the URL as a bitmap straight into imageView when the observers are set up.
        ImageLoader2.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(imageView)
    }

    /**
     * Mutable box for the current work item; reportEvent reads item to get the materialId.
     */
    class WorkHolder {
        var item: ExecutableItem? = null
    }

    companion object {
        // Work shown on this page; set before the page is launched
        private var workHolder: WorkHolder? = null
        fun getWorkHolder(): WorkHolder? = workHolder
        fun setWorkHolder(value: WorkHolder?) {
            workHolder = value
        }

        /**
         * Stores the holder before launching, so it is in place when the new page's onStart reads
         * it for reporting.
         */
        fun start(context: Context, holder: WorkHolder, imageUrl: String) {
            setWorkHolder(holder)
            context.startActivity(Intent(context, HairChangeMakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), imageUrl)
            })
        }
    }
}
