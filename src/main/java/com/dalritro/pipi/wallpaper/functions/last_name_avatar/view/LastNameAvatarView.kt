/*
 * Shows a remote image with 24dp rounded corners and draws a single line of text over it, sized to
 * fit a rectangle given in the image's own pixel coordinates. Loading the image records its
 * intrinsic size; after the next layout pass, the view-to-image ratio is passed to the overlay,
 * which multiplies the text rectangle by it. The outer class holds the border and shadow settings,
 * and the inner overlay reads them when it draws. Each setter stores a value and invalidates, so
 * calls can come in any order before or after the image arrives.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import unnamed.DensityUtils
import unnamed.ImageLoader2
import unnamed.ImageTarget
import unnamed.ImageTransition

class LastNameAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    /**
     * Added after the image view, so it draws on top of it and covers the whole frame.
     */
    private val overlayView: OverlayView

    /**
     * The ratio of view size to image intrinsic size; it stays 1 until an image has loaded and
     * been laid out.
     */
    private var scale = 1f
    private var imageSize: Pair<Int, Int>? = null

    /**
     * The overlay reads these border and shadow fields directly for both text passes.
     */
    private var borderWidth = 2f
    private var borderColor = Color.BLACK
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK

    private val scaledRect = RectF()

    init {
        // image
        imageView = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Together with the wrap-content height, this lets the image view's height follow the
            // drawable's aspect ratio.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            // 圆角
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DensityUtils.dpToPx(24, view.context).toFloat()
                    )
                }
            }
            // Without this, the rounded outline would only shape the shadow and the corners would
            // not be clipped.
            clipToOutline = true
        }
        addView(imageView)

        overlayView = OverlayView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
        addView(overlayView)

    }



    private fun updateScaleOnLayout() {
        // Runs once after the next layout, when the view's width and height are known, and then
        // unregisters itself.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                imageSize?.let { (width, height) ->
                    val widthRatio = this@LastNameAvatarView.width.toFloat() / width
                    // Example: a 1080x1500 view and a 540x1000 image give ratios 2.0 and 1.5, so
                    // the scale is 1.5.
                    val heightRatio = this@LastNameAvatarView.height.toFloat() / height
                    // 选择较小的比例以保持图片完全显示和比例
                    scale = minOf(widthRatio, heightRatio)
                    overlayView.setTextScale(scale) // 更新 overlayView 的缩放比例
                }
            }
        })
    }

    fun setCustomFont(fontPath: String) {
        overlayView.setFontFromPath(fontPath)
    }

    fun setFontColor(color: Int) {
        overlayView.setTextColor(color)
    }

    fun setText(text: String) {
        overlayView.setText2(text)
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.setShadow(radius, dx, dy, color)
    }

    fun setBorder(width: Float, color: Int) {
        // Both values are read by the overlay's outline pass.
        this.borderWidth = width
        this.borderColor = color
        invalidate()
    }

    /**
     * The coordinates are in image pixels; they are converted to view pixels with the scale at
     * draw time.
     */
    fun setTextBounds(x: Int, y: Int, width: Int, height: Int) {
        overlayView.setTextBounds(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat())
    }

    fun loadImage(url: String) {
        ImageLoader2.with(context).load(url).into(object : ImageTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
                imageView.setImageDrawable(resource)
                // The intrinsic size is stored before the layout listener is set, so the listener
                // has it when it runs.
                imageSize = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                updateScaleOnLayout()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    inner class OverlayView(context: Context) : View(context) {
        private var textBounds: RectF? = null
        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
        private var text: String = ""
        private var textScale = 1f
        private var textColor = Color.WHITE
        private var strokeColor = Color.WHITE

        fun setTextBounds(x: Float, y: Float, width: Float, height: Float) {
            textBounds = RectF(x, y, x + width, y + height)
            invalidate()
        }

        fun setTextColor(color: Int) {
            textColor = color
            invalidate()
        }

        /**
         * If the file cannot be loaded as a font, the default typeface is used instead.
         */
        fun setFontFromPath(fontPath: String) {
            try {
                val typeface = Typeface.createFromFile(fontPath)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }

        fun setText2(text: String) {
            this.text = text
            invalidate()
        }

        fun setTextScale(scale: Float) {
            textScale = scale
            invalidate()
        }

        fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }

        /**
         * Grows the text size 1px at a time, starting from 1, until the measured width or line
         * height reaches 90% of the rectangle. It then draws at one size smaller. For a 450x150
         * rectangle, growth stops once the width reaches 405 or the height reaches 135. If the
         * rectangle is too small for even size 1, the size ends at 0.
         */
        private fun drawFittedText(canvas: Canvas, rect: RectF) {
            var testTextSize = 1f //极小
            textPaint.textSize = testTextSize
            var textWidth = textPaint.measureText(text)
            var textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top

            // 逐步增加字号，直到文字大小达到矩形的边界
            while (textWidth < rect.width() * 0.9 && textHeight < rect.height() * 0.9) {
                testTextSize += 1f
                textPaint.textSize = testTextSize
                textWidth = textPaint.measureText(text)
                textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            }

            // 使用计算出的最佳字号
            textPaint.textSize = testTextSize - 1

            // 计算基线位置
            val x = rect.centerX()
            // The ascent is negative, so this moves the baseline down by half the glyph height and
            // centres the text vertically in the rectangle.
            val y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // 绘制文字阴影和边框
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = borderWidth
            textPaint.color = borderColor
            // The outline is drawn first so the fill pass covers its inner half.
            canvas.drawText(text, x, y, textPaint)

            // 绘制文字本身
            textPaint.style = Paint.Style.FILL
            textPaint.color = textColor
            canvas.drawText(text, x, y, textPaint)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Nothing is drawn until text bounds are set. Example: bounds (100,200)-(400,300) at
            // scale 1.5 become (150,300)-(600,450).
            textBounds?.let { bounds ->
                scaledRect.set(
                    bounds.left * textScale,
                    bounds.top * textScale,
                    bounds.right * textScale,
                    bounds.bottom * textScale
                )

                if (text.isNotEmpty()) {
                    drawFittedText(canvas, scaledRect)
                }
            }
        }
    }
}
