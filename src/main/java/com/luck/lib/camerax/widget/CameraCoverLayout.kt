/*
 * Hosts the camera screen's controls and a preview panel, forwarding every tap to one
 * CameraBottomListener. On init it inflates the layout into itself and gives the preview image the
 * screen width and a height from PreviewSizeUtils. Confirm and cancel taps are passed on only
 * while the preview panel is visible, which showPreview and hidePreview switch. Taps made before
 * setCameraBottomListener is called are dropped.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.PreviewSizeUtils
import unnamed.ScreenUtils

class CameraCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Null until setCameraBottomListener runs; every forwarder uses a safe call, so earlier taps
     * do nothing.
     */
    private var bottomListener: CameraBottomListener? = null

    /**
     * The lazy lookups depend on init inflating the layout first; the first read happens in init,
     * after the inflate call.
     */
    private val ivGallery by lazy {
        findViewById<ImageView>(R.id.ivGallery)
    }

    private val ivFaceToggle by lazy {
        findViewById<ImageView>(R.id.ivFaceToggle)
    }

    private val cameraBtn by lazy {
        findViewById<CameraButton>(R.id.cameraBtn)
    }

    private val clPreview by lazy {
        findViewById<FrameLayout>(R.id.clPreview)
    }

    /**
     * Looked up inside the preview panel on every read rather than stored.
     */
    val previewImageView: ImageView
        get() = clPreview.findViewById(R.id.ivPreview)


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val previewHeight = PreviewSizeUtils.getPreviewHeight(screenWidth, screenHeight)
        val previewImageView = clPreview.findViewById<ImageView>(R.id.ivPreview)
        // Replaces the layout's own size for the image: its width is the screen width and its
        // height comes from PreviewSizeUtils for the screen size.
        previewImageView.layoutParams = FrameLayout.LayoutParams(screenWidth, previewHeight)


        ivGallery.setOnClickListener { onGalleryClick(it) }
        ivFaceToggle.setOnClickListener { onFaceToggleClick(it) }
        // The capture event comes from CameraButton's own listener rather than a click listener
        // and is passed straight on.
        cameraBtn.setListener(object : CameraButton.OnCaptureListener {
            override fun onCapture() {
                bottomListener?.onCapture()
            }
        })
        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClick(it)
        }
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
    }


    private fun onConfirmClick(v: View) {
        // Taps are ignored while the panel is GONE or INVISIBLE, so confirm only takes effect
        // while a preview is shown.
        if (clPreview.visibility != View.VISIBLE) {
            return
        }
        bottomListener?.onConfirm()
    }

    private fun onFaceToggleClick(v: View) {
        bottomListener?.onFaceToggle()
    }

    private fun onGalleryClick(v: View) {
        bottomListener?.onGallery()
    }

    private fun onCancelClick(v: View) {
        // Same visibility guard as confirm, so a cancel tap on a hidden panel is not forwarded.
        if (clPreview.visibility != View.VISIBLE) {
            return
        }
        bottomListener?.onCancel()
    }


    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.bottomListener = listener
    }

    fun hidePreview() {
        clPreview.visibility = View.GONE
    }

    fun showPreview() {
        clPreview.visibility = View.VISIBLE
    }

    /**
     * Entries stay until clearCache, so a view that is removed or replaced keeps being returned
     * from here.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    // Looks up a view by id once and caches it; ids that are not found are not cached.
    fun findCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun clearCache() {
        cachedViews.clear()
    }

    interface CameraBottomListener {
        fun onFaceToggle()
        fun onGallery()
        fun onCapture()
        fun onConfirm()
        fun onCancel()
    }
}
