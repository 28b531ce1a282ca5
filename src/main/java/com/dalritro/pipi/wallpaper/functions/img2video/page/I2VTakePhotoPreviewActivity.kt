/*
 * Preview screen with back, share and play buttons, built on BaseNatureActivity with its view
 * binding and a plain ViewModel type. initData wires the back button to finish() and sends share
 * and play taps to the private handlers.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vTakePhotoPreviewBinding

class I2VTakePhotoPreviewActivity : BaseNatureActivity<ActivityI2vTakePhotoPreviewBinding, ViewModel>() {
    override fun initData(bundle: Bundle?) {
        binding.btnShare.setOnClickListener(::onShareClick)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnPlay.setOnClickListener(::onPlayClick)
    }

    private fun onPlayClick(view: View) {

    }

    private fun onShareClick(view: View) {

    }

    /**
     * Tells the base activity not to use light status bar mode on this screen.
     */
    override fun isStatusBarLightMode() = false
}
