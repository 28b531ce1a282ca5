/*
 * Runs the gender selection guide screen. Skip tracks an event and goes straight to MainActivity.
 * Confirm saves the gender from the checked radio button, tracks it, and sends non-VIP users to
 * FirstMakeAct and VIP users to MainActivity. Every exit finishes the screen, back is swallowed,
 * and onStart tracks an event each time the screen becomes visible.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.StringDecoder

/**
 * 性别选择页
 */
class GenderSelectAct : BaseActivity() {

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, GenderSelectAct::class.java))
    }

    override fun getLayoutId(): Int = R.layout.activity_gender_select

    /**
     * Adds nothing to the base setup; this screen has no observers.
     */
    override fun initObservers() {
        super.initObservers()
    }

    override fun initListeners() {
        super.initListeners()
        // Skip leaves without saving a gender, so any earlier saved value stays.
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                    eventId = StringDecoder.decode(""),
                    properties = AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    )
            )
            MainActivity.start(this)
            finish()
        }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener {
            // There is no else branch. If neither button is checked, the stored gender is
            // unchanged, and girl is tested before boy.
            when {
                findViewById<RadioButton>(R.id.imgGirl).isChecked -> AppSettings.setGender(GenderEnum.GIRL)
                findViewById<RadioButton>(R.id.imgBoy).isChecked -> AppSettings.setGender(GenderEnum.BOY)
            }
            // The gender is read back from AppSettings, so it reports the stored value, which may
            // be an older one if nothing was checked.
            AnalyticsTracker3.trackEvent(
                    eventId = StringDecoder.decode(""),
                    properties = AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            gender = AppSettings.getGender().code
                    )
            )
            // The screen finishes on both routes, so the guide cannot be reached again with back.
            if (!AppSettings.isVip()) FirstMakeAct.start(this) else MainActivity.start(this)
            finish()
        }
    }

    /**
     * onStart runs on every return to the foreground, so this event can be tracked several times
     * per visit.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsTracker3.trackEvent(
                eventId = StringDecoder.decode(""),
                properties = AnalyticsTracker3.buildJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        action = StringDecoder.decode("")
                )
        )
    }

    /**
     * Back is ignored because super is not called, so skip or confirm must be used.
     */
    override fun onBackPressed() {
        // 拦截系统返回键 这里什么也不做
    }
}
