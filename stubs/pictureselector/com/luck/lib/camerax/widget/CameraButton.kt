// Stand-in for PictureSelector camerax's CameraButton: a round shutter button that reports a capture on click.
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CameraButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var listener: OnCaptureListener? = null

    init {
        setOnClickListener { listener?.onCapture() }
    }

    fun setListener(listener: OnCaptureListener) {
        this.listener = listener
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    interface OnCaptureListener {
        fun onCapture()
    }
}
