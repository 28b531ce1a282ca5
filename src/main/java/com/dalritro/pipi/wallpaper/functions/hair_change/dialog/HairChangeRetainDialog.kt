/*
 * A centered popup with exit and retain buttons that reports the choice to the callback as an
 * integer, 0 for exit and 1 for retain, and then closes itself. It keeps no companion reference,
 * so outside code has no method here to close it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback3
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(context: Context, private val callback: Callback3<Int>): BaseCenterPopupView(
    context
) {
    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_retain
    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            callback.call(0)
            dismiss()
        }

        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    companion object {
        fun show(
            context: Context,
            callback: Callback3<Int>
        ) {
            // Each call builds a new dialog; nothing here stops a second one from opening over the
            // first.
            val dialog = HairChangeRetainDialog(context, callback)
            PopupBuilder.Builder(context).asCustom(dialog).show()
        }
    }
}
