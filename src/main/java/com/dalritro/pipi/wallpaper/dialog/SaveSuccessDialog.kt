/*
 * Shows a centred dialog with three icons that open the Wechat, DouYin and KS apps through
 * AppLinkHelper, plus a text button that closes it. onCreate wires the click listeners after the
 * layout is inflated. The companion's show wraps a new instance in the popup builder.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.PopupBuilder

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_save_success

    override fun onCreate() {
        super.onCreate()
        bindListeners()
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * The listeners are bound from onCreate because the views exist only after the layout is
     * inflated. The three icons open the other app and leave the dialog open, while tvKnow is the
     * only control here that dismisses.
     */
    private fun bindListeners() {
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            context.let {
                AppLinkHelper.openApp(it, AppLinkHelper.AppInfo.Wechat)
            }
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            context.let {
                AppLinkHelper.openApp(it, AppLinkHelper.AppInfo.DouYin)
            }

        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            context.let {
                AppLinkHelper.openApp(it, AppLinkHelper.AppInfo.KS)
            }
        }
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { dismiss() }
    }

    companion object Launcher {
        fun show(context: Context) {
            // Each call builds a fresh dialog with no extra builder options, unlike the ad
            // dialog's locked-down settings.
            PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context)).show()
        }
    }
}
