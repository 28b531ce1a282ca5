/*
 * Entry screen for the cartoon filter: the close button finishes it, and the set button opens a
 * media picker whose chosen item goes straight to CartoonChangeExecAct. Other screens open it
 * through the Starter companion, which needs only a Context.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper

/**
 * Description: 卡通滤镜详情
 */
class CartoonChangeDetailAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<View>(R.id.ivSet).setOnClickListener {
            openPicker()
        }
    }

    /**
     * Only onPicked moves on; cancelling the picker does nothing, and picking does not finish this
     * screen.
     */
    private fun openPicker() {
        MediaPickerHelper.pickMedia(this,
            MediaPickerHelper.SelectorParams(fromPage = PageTag("")),
            object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    CartoonChangeExecAct.ExecStarter.start(this@CartoonChangeDetailAct,media)
                }
                override fun cancel() {
                }
            })
    }

    companion object Starter {
        fun start(context: Context) {
            val intent = Intent(context, CartoonChangeDetailAct::class.java)
            context.startActivity(intent)
        }
    }
}
