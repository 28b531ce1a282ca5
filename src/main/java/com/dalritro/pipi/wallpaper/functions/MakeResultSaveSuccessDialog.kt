/*
 * Centered popup shown after a make result is saved. It reports to its Callback3 with integer
 * codes, 0 when the popup shows and 1 when the user taps the acknowledge text (which also closes
 * it), and on create it loads an ad into its own layout container.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.Callback3

// 制作结果保存成功后的弹窗
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    private val callback: Callback3<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_make_result_save_success

    override fun onShow() {
        super.onShow()
        callback.call(0)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow)
            .setOnClickListener {
                // The 1 code is sent before dismiss() begins closing the popup.
                callback.call(1)
                dismiss()
            }

        loadAd()
    }

    private fun loadAd() {
        // The ad request needs an Activity, so with any other Context the popup simply shows
        // without an ad.
        val activity = context as? Activity ?: return

        val adRequest =
            AdController.Builder(AdTag.AD_33004)
                .showOnLoad()
                .container(AdContainer().apply {
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                })
                .build()

        adRequest.show(activity)
    }

}
