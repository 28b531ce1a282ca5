/*
 * Hosts PictureSelectorFragment and adds it only on a fresh start, since after recreation the
 * fragment manager restores it. Back first tells the selection config's result callback that the
 * pick was cancelled.
 */
package com.luck.picture.lib

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.ConfigManager

/** 拍照/选图页的宿主 */
class PictureSelectorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PictureSelectorFragment())
                .commitNow()
        }
    }

    override fun onBackPressed() {
        ConfigManager.getInstance().selectionConfig.resultCallback?.onCancel()
        super.onBackPressed()
    }
}
