/*
 * Draws decoration around a sticker: a dashed rectangle inset by the center icon's size, plus up
 * to five icon bitmaps placed around its corners and bottom edge. The bitmaps, paints and path
 * live in the companion and are shared by every instance. The static setup() must complete with
 * non-null resources before any instance is built, or the constructor throws. After setSticker()
 * attaches a sticker, onDraw() paints the frame. Whether the center, top-right and bottom-center
 * icons appear depends on privacy agreement, the configured enabled flag and the current app
 * state.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import unnamed.AppSettings
import unnamed.AppState
import unnamed.BaseStickerView
import unnamed.DecorationConfig
import unnamed.DensityUtils
import unnamed.StringDecoder

open class DecorationView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    /**
     * State here is process-wide: each view draws with the same bitmaps and paints, and each
     * onDraw rewrites the shared borderPath.
     */
    companion object {
        private var isInitialized = false
        
        private var centerBitmap: Bitmap? = null
        private var bottomRightBitmap: Bitmap? = null
        private var topRightBitmap: Bitmap? = null
        private var bottomLeftBitmap: Bitmap? = null
        private var bottomCenterBitmap: Bitmap? = null
        private val borderPaint = Paint()
        private val dashPaint = Paint()

        private val borderPath = Path()
        private const val STROKE_WIDTH = 8

        /**
         * setup() overwrites this on every call, even when resources are null or loading has
         * already happened; only canDrawBottomCenter reads it.
         */
        private var enabled = true

        // Loads the shared bitmaps and paints once; must run before any DecorationView is created.
        fun setup(r: Resources?, context: Context?, args: DecorationConfig) {
            enabled = args.isEnabled()
            if (r == null || context == null) {
                return
            }

            // Only the first successful call decodes bitmaps and configures paints; later calls
            // change nothing but the enabled flag, so icons from a later config are ignored.
            if (!isInitialized) {
                centerBitmap = BitmapFactory.decodeResource(r, args.getCenterIcon())
                bottomRightBitmap = BitmapFactory.decodeResource(r, args.getBottomRightIcon())
                topRightBitmap = BitmapFactory.decodeResource(r, args.getTopRightIcon())
                bottomLeftBitmap = BitmapFactory.decodeResource(r, args.getBottomLeftIcon())
                bottomCenterBitmap = BitmapFactory.decodeResource(r, args.getBottomCenterIcon())

                dashPaint.color = args.getDashColor()
                dashPaint.style = Paint.Style.STROKE
                dashPaint.isAntiAlias = true
                // Stroke width is 8 raw pixels and is not scaled by screen density.
                dashPaint.strokeWidth = STROKE_WIDTH.toFloat()

                borderPaint.color = Color.parseColor(StringDecoder.decode(""))
                borderPaint.style = Paint.Style.STROKE
                borderPaint.isAntiAlias = true
                borderPaint.strokeWidth = STROKE_WIDTH.toFloat()

                // Dashes are 15px on and 15px off, starting at phase 0.
                val dashPathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                dashPaint.pathEffect = dashPathEffect

                isInitialized = true // 设置标志位，表明已完成初始化

                // Publishes icon sizes to BaseStickerView. The corner size is the center bitmap's
                // width, or 50dp if decoding returned null. The bottom icon is 120dp by 36dp.
                BaseStickerView.run {
                    setCornerIconSize(centerBitmap?.width ?: DensityUtils.dpToPx(50, context))
                    setBottomIconWidth(DensityUtils.dpToPx(120, context))
                    setBottomIconHeight(DensityUtils.dpToPx(36, context))
                }
            }
        }
    }

    init {
        // setup() has to be called first
        if (!isInitialized) {
            // This also fires when the view is inflated from XML, and when setup() was called only
            // with null resources or context, because that path returns before isInitialized is
            // set.
            throw RuntimeException(StringDecoder.decode(""))
        }
    }

    private var sticker: BaseStickerView? = null
    private var visible: Boolean = true

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With no sticker attached, only the base View drawing happens.
        val sticker = sticker ?: return

        canvas.save()

        val bitmapWidth = centerBitmap?.width ?: DensityUtils.dpToPx(50, context)
        val bitmapHeight = centerBitmap?.height ?: DensityUtils.dpToPx(50, context)

        // The border is inset by one icon size on each side: a 400x300 view with a 60px icon gets
        // a rectangle from (60,60) to (340,240).
        val left = bitmapWidth.toFloat()
        val top = bitmapHeight.toFloat()
        val right = (width - bitmapWidth).toFloat()
        val bottom = (height - bitmapHeight).toFloat()

        // Each side is drawn as its own path, so borderPath is reset before every segment.
        borderPath.apply {
            reset()
            moveTo(left, top)
            lineTo(right, top)
        }
        canvas.drawPath(borderPath, dashPaint)

        borderPath.apply {
            reset()
            moveTo(right, top)
            lineTo(right, bottom)
        }
        canvas.drawPath(borderPath, dashPaint)

        borderPath.apply {
            reset()
            moveTo(right, bottom)
            lineTo(left, bottom)
        }
        canvas.drawPath(borderPath, dashPaint)

        borderPath.apply {
            reset()
            moveTo(left, bottom)
            lineTo(left, top)
        }
        canvas.drawPath(borderPath, dashPaint)

        val originalFilter = 0
        val filterFlag = Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG

        // The draw filter adds bitmap filtering and anti-aliasing and clears no flags, which
        // smooths the bitmaps scaled into their destination rects.
        canvas.drawFilter = PaintFlagsDrawFilter(originalFilter, filterFlag)

        if (canDrawCenter()) {
            centerBitmap?.let {
                // Offsetting by half the icon size centers it on the border's top-left corner: a
                // 60px icon fills (30,30) to (90,90) around the corner at (60,60).
                val left = bitmapWidth / 2
                val top = bitmapHeight / 2
                canvas.drawBitmap(
                    it,
                    Rect(0, 0, bitmapWidth, bitmapHeight),
                    Rect(left, top, left + bitmapWidth, top + bitmapHeight),
                    dashPaint
                )
            }
        }

        // The bottom-right icon is always drawn when loaded, centered one icon size in from the
        // right and bottom edges.
        bottomRightBitmap?.let {
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                Rect(
                    width - it.width - it.width / 2,
                    height - it.height - it.height / 2,
                    width - it.width / 2,
                    height - it.height / 2
                ),
                dashPaint
            )
        }

        if (canDrawTopRight()) {
            // The top-right icon needs both the privacy and state check and a sticker with more
            // than one item.
            if (sticker.getItemCount() > 1) {
                topRightBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        Rect(0, 0, it.width, it.height),
                        Rect(
                            width - it.width - it.width / 2,
                            it.height / 2,
                            width - it.width / 2,
                            it.height + bitmapHeight / 2
                        ),
                        dashPaint
                    )
                }
            }
        }

        bottomLeftBitmap?.let {
            // The source rect uses the center icon's dimensions, while the vertical placement uses
            // this bitmap's own height.
            val x = bitmapWidth / 2
            canvas.drawBitmap(
                it,
                Rect(0, 0, bitmapWidth, bitmapHeight),
                Rect(
                    x,
                    height - it.height - it.height / 2,
                    x + bitmapWidth,
                    height - it.height / 2
                ),
                dashPaint
            )
        }

        if (canDrawBottomCenter()) {
            bottomCenterBitmap?.let {
                // The box is dstW wide and centered horizontally. Its bottom sits 1.5 corner sizes
                // above the view's bottom, and it is bottom-icon-height tall. For example, height
                // 300 and corner size 60 give endY 210; a 108px bottom height then gives startY
                // 102.
                val dstW = BaseStickerView.getBottomIconWidth()
                val dstH = BaseStickerView.getCornerIconSize()
                val startX = width / 2 - dstW / 2
                val startY = (height - dstH * 1.5).toInt() - BaseStickerView.getBottomIconHeight()
                val endX = width / 2 + dstW / 2
                val endY = (height - dstH * 1.5).toInt()

                canvas.drawBitmap(
                    it, Rect(0, 0, it.width, it.height),
                    Rect(startX, startY, endX, endY), dashPaint
                )
            }
        }

        canvas.restore()
    }

    /**
     * Before privacy is agreed this always returns true. After agreement it needs the enabled flag
     * and a state other than two specific ones.
     */
    private fun canDrawBottomCenter(): Boolean {
        if (!AppSettings.isPrivacyAgreed()) {
            return true
        }
        if (!enabled) {
            return false
        }
        val state = AppState.currentState()
        return !(state == StringDecoder.decode("") ||
                state == StringDecoder.decode(""))
    }

    /**
     * Before privacy is agreed this returns false; after that it returns false in one specific app
     * state.
     */
    private fun canDrawTopRight(): Boolean {
        if (!AppSettings.isPrivacyAgreed()) {
            return false
        }
        val state = AppState.currentState()
        return !(state == StringDecoder.decode(""))
    }

    private fun canDrawCenter(): Boolean {
        if (!AppSettings.isPrivacyAgreed()) {
            return false
        }
        val state = AppState.currentState()
        return !(state == StringDecoder.decode(""))
    }

    /**
     * Storing the sticker does not call invalidate, so the change shows on the next draw pass.
     */
    fun setSticker(sticker: BaseStickerView?, visible: Boolean) {
        this.sticker = sticker
        this.visible = visible
    }

    val views: MutableMap<Int, View> = mutableMapOf()

    open fun clearViews() {
        views.clear()
    }

    /**
     * Uses the same miss-then-store caching as the scroll view's lookup. A null result is never
     * cached.
     */
    open fun findCachedViewById(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }
}
