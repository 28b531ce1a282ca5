/*
 * Shows the launcher screen with a running progress bar and waits on a listener registered with
 * AppCore. A completion callback bumps the stored launch count and starts the presenter, while
 * status 2 closes the screen. The presenter is built lazily, so a screen that closes without
 * completing never creates one.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.activity_launcher.*
import unnamed.AppCore
import unnamed.AppSettings
import unnamed.StateListener
import unnamed.StringDecoder

class MyLauncherActivity : BaseOldActivity() {

    /**
     * Built on the first call to startLaunchFlow, not when the activity is created.
     */
    private val launcherPresenter by lazy { LauncherPresenter(this) }

    override fun getLayoutId() = R.layout.activity_launcher

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initData() {
        // Only 200 and 500 are handled; the when has no else branch, so any other code does
        // nothing.
        observeLaunchResult { result ->
            when (result) {
                200 -> startLaunchFlow()
                500 -> doFinish()
            }
        }
    }

    fun startLaunchFlow() {
        // The count goes up before the presenter starts, on every completion callback the listener
        // delivers.
        AppSettings.incrementLaunchCount()
        launcherPresenter.start()
    }

    override fun initView() {
        super.initView()
        progressLaunch.startProgress()
    }

    // Completion is reported as 200, listener status 2 as 500
    private fun observeLaunchResult(callback: (Int) -> Unit) {
        AppCore.registerListener(this, object : StateListener {
            override fun onStatusChanged(status: Int) {
                if (status == 2) {
                    callback(500)
                }
            }

            override fun onComplete() {
                callback(200)
            }
        })
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")
    }

    private fun doFinish() {
        finish()
    }
}
