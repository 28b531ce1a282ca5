/*
 * Wraps a single CameraX PreviewView that fills this frame and exposes its surface provider for a
 * Preview use case. During measuring it keeps the given width and forces the height that
 * PreviewSizeUtils computes from the two spec sizes.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.PreviewSizeUtils

class CameraPreviewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val previewView = PreviewView(context)

    init {
        previewView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider {
        return previewView.surfaceProvider
    }

    /**
     * Sizes are read without checking the spec modes, and the height is always passed on as
     * EXACTLY, whatever the parent asked for.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenWidth = MeasureSpec.getSize(widthMeasureSpec)
        val screenHeight = MeasureSpec.getSize(heightMeasureSpec)
        val height = PreviewSizeUtils.getPreviewHeight(screenWidth, screenHeight)
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Cached views stay until clearCache, even if they are later removed from this frame.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    // Looks up a view by id once and caches it; ids that are not found are not cached.
    fun findCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun clearCache() {
        cachedViews.clear()
    }
}
