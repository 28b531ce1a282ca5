/*
 * Shows a countdown page that leads to an interstitial ad and then to the main screen. initData
 * notes whether a date was stored before, writes today's date, starts the timer and shows an ad
 * right away. When the timer runs out, or when the user taps continue, loadAndShowAd runs; its
 * listener sends the user to MainActivity when the ad is dismissed, fails or times out. Each step
 * reports an analytics event tagged with stateLabel, which depends on firstShow. The companion's
 * isShownToday lets other code check for a date stored today.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.act_transition_page.*
import unnamed.AdController
import unnamed.AdListener
import unnamed.Analytics
import unnamed.AnalyticsReporter
import unnamed.AppSettings
import unnamed.StringDecoder

class TransitionPageAct : BaseActivity() {

    /**
     * Stays false until initData sets it, and stateLabel reads it again on every event.
     */
    private var firstShow = false

    /**
     * Shared exit used by the dismissed, failed and timeout ad callbacks, each reporting the event
     * before MainActivity starts.
     */
    private fun goToMain() {
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""),
            AnalyticsReporter.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                adPageName = stateLabel
            )
        )
        MainActivity.start(this@TransitionPageAct)
    }

    /**
     * Computed again on each read, choosing one of two decoded labels by firstShow.
     */
    private val stateLabel: String
        get() = StringDecoder.decode(
            if (firstShow) {
                ""
            } else {
                ""
            }
        )

    /**
     * Runs for the configured timeForAdTransitionPage seconds, or 5 when no config is available,
     * ticking once a second; a value of 3 gives 3000 ms and ticks near 3, 2 and 1.
     */
    private val countDownTimer: CountDownTimer = object :
        CountDownTimer(((AppSettings.getAppConfig()?.timeForAdTransitionPage ?: 5) * 1000L), 1000L) {
        override fun onFinish() {
            AnalyticsReporter.trackEvent(
                StringDecoder.decode(""),
                AnalyticsReporter.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    adPageName = stateLabel
                )
            )
            tvCountTime.visibility = View.GONE
            // The countdown label is hidden first so it does not stay on screen while the ad
            // loads.
            loadAndShowAd()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounds up, so 4300 ms left shows as 5 and 999 ms shows as 1.
            var text: String = Math.ceil(millisUntilFinished / 1000.0).toInt().toString() + StringDecoder.decode("")
            tvCountTime.text = text
        }
    }

    private fun loadAndShowAd() {
        // The loading indicator is hidden again in onAdShown, onAdFailed and onAdTimeout;
        // onAdDismissed skips this because onAdShown has already hidden it.
        Analytics.showLoading()
        AdController.Builder(AdTag.AD_44009)
            .showOnLoad()
            .useTimeout()
            .listener(object : AdListener() {
                override fun onAdShown(sm: AdController) {
                    super.onAdShown(sm)
                    AnalyticsReporter.trackEvent(
                        StringDecoder.decode(""),
                        AnalyticsReporter.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            adPageName = stateLabel
                        )
                    )
                    Analytics.hideLoading()
                }

                override fun onAdClicked(sm: AdController) {
                    super.onAdClicked(sm)
                }

                override fun onAdDismissed(sm: AdController) {
                    super.onAdDismissed(sm)
                    goToMain()
                }

                override fun onAdFailed(sm: AdController) {
                    super.onAdFailed(sm)
                    Analytics.hideLoading()
                    goToMain()
                }

                override fun onAdTimeout(sm: AdController) {
                    super.onAdTimeout(sm)
                    Analytics.hideLoading()
                    goToMain()
                }
            })
            .build()
            .show(this)
    }

    override fun initListeners() {
        super.initListeners()
        clContinue.setOnClickListener {
            AnalyticsReporter.trackEvent(
                StringDecoder.decode(""),
                AnalyticsReporter.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    adPageName = stateLabel
                )
            )
            // Cancelling stops onFinish from calling loadAndShowAd a second time after the tap.
            countDownTimer.cancel()
            loadAndShowAd()
        }
    }

    override fun initData() {
        super.initData()

        // Read before the date write below; true when nothing is stored under the key
        // isDateNotStored checks.
        firstShow = isDateNotStored()

        val date = getTodayDate()
        SPUtils.getInstance().put(DATE_KEY, date)

        countDownTimer.start()

        // An ad with the same tag is shown right away with no listener, so its events do not lead
        // to goToMain.
        AdController.Builder(AdTag.AD_44009)
            .build()
            .show(this)
    }


    override fun getLayoutId() = R.layout.act_transition_page


    override fun onDestroy() {
        super.onDestroy()
        // Stops later onTick or onFinish calls from touching the views after the page is
        // destroyed.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Reported each time the page becomes visible, including when the user returns to it.
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""),
            AnalyticsReporter.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                adPageName = stateLabel
            )
        )
    }

    companion object {

        private val DATE_KEY = StringDecoder.decode("")

        private fun isDateNotStored(): Boolean {
            return TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))
        }

        fun getTodayDate(): String {
            // The fixed locale keeps the date text the same whatever the device language is; the
            // day still follows the device's default time zone.
            val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            val fmtDate = dateFormat.format(Date())
            return fmtDate
        }

        fun isShownToday(): Boolean {
            // Returns false when nothing is stored; otherwise true only when the stored text
            // exactly matches today's formatted date.
            val lastDate = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(lastDate)) {
                return false
            } else {
                return lastDate.equals(getTodayDate())
            }
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }
    }
}
