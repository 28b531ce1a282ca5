/*
 * First screen on launch, which routes at once. On a pending logout, LaunchRouter picks the
 * destination; otherwise the launch goes on to MyLauncherActivity. Either way this activity
 * finishes.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R

import unnamed.AppSettings
import unnamed.LaunchRouter
import unnamed.StringDecoder

/**
 * 启动分发页
 */
class LaunchDispatchAct : AppCompatActivity() {

    private fun dispatch() {
        if (AppSettings.isPendingLogout) {
            Tag.logDefault(StringDecoder.decode(""))
            LaunchRouter.dispatchIntent(this)
            finish()
        } else {
            Tag.logDefault(StringDecoder.decode(""))
            // Reusing the received intent keeps its extras and data; only the target class
            // changes.
            val intent = intent
            intent.setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatch()
    }
}
