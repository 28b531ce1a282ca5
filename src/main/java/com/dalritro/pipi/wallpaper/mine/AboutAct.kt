package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSettings
import unnamed.DeviceReporter
import unnamed.PushIntentHelper
import unnamed.StringDecoder

class AboutAct : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAct::class.java))
        }
    }

    override fun getLayoutId(): Int =  R.layout.activity_about

    override fun initObservers() {
        super.initObservers()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        findViewById<TextView>(R.id.tvAboutVersion).text = StringDecoder.decode("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val extra = StringDecoder.decode("")
            val baseUrl = AppSettings.getLocalizedUserAgreementUrl()
            PushIntentHelper.dispatchPayload(
                this,
                StringDecoder.decode("") + baseUrl + StringDecoder.decode("") + extra + StringDecoder.decode("")
            )
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            DeviceReporter.sendExtendedProfile(this)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            DeviceReporter.sendDeviceProfile(this)
        }
    }
}
