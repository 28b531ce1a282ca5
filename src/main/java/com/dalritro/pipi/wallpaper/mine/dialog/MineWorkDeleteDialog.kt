/*
 * Centered popup whose two buttons each pass their code to the callback and then dismiss, so the
 * callback runs while the popup is still showing. pageTag is public and is not read inside the
 * dialog.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback3

/**
 * 删除作品确认框：确定回调 0，取消回调 1
 */
@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    val pageTag: PageTag,
    private val callback: Callback3<in Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_mine_work_delete

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tvConfirm).setOnClickListener {
            callback.call(0)
            dismiss()
        }
        findViewById<View>(R.id.tvCancel).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }
}
