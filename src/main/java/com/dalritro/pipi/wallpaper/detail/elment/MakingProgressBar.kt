/*
 * Draws a pill-shaped progress bar: a coloured rounded track with a white fill on top. onMeasure
 * stores the view's size, and both the drawing maths and setCurProgress depend on it.
 * setCurProgress turns a 0–100 percentage into a fill length in pixels. startAnimation moves that
 * percentage from 0 to 100.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.blankj.utilcode.util.ConvertUtils

import unnamed.StringDecoder

class MakingProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fill length in pixels past the left cap, not a percentage; its range is 0..width-height.
     */
    private var progress = 0f

    /**
     * The 251dp×8dp defaults apply until onMeasure overwrites them.
     */
    private var width = ConvertUtils.dp2px(251f)

    private var height = ConvertUtils.dp2px(8f)


    // Rounded track first, then the filled part with round ends on top
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // For example, with width 200 and height 8, the left cap covers 0..4, the middle rectangle
        // 4..196 and the right cap 196..200.
        canvas?.drawArc(0f, 0f, height * 1f, height * 1f, 270f, -180f, true, progressPaint)
        canvas?.drawRect(height / 2f, 0f, (width - height / 2).toFloat(), height * 1f, progressPaint)
        canvas?.drawArc(width - height * 1f, 0f, width * 1f, height * 1f, 270f, 180f, true, progressPaint)
        // Because the left circle is always drawn, zero progress still shows a white dot one
        // height across.
        canvas?.drawCircle(height / 2f, height / 2f, height / 2f, fillPaint)
        canvas?.drawRect(height / 2f, 0f, height / 2f + progress, height * 1f, fillPaint)
        // At full progress this circle's centre is at width-height/2, so its edge meets the track
        // end.
        canvas?.drawCircle(height / 2f + progress, height / 2f, height / 2f, fillPaint)
    }

    /**
     * Declared after onDraw but set up at construction, so it exists before any draw.
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(StringDecoder.decode(""))
    }


    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Raw spec sizes are taken whatever the mode, so wrap_content gets the parent's available
        // space.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)

    }

    fun setCurProgress(progress: Float) {
        // For example, width 200, height 8 and 50 gives (200-8)*0.5 = 96px; a later remeasure
        // doesn't rescale this until the next call.
        this.progress = (width - height) * (progress / 100f)
        invalidate()
    }

    fun startAnimation(duration:Long) {
        // Each frame passes the eased percentage to setCurProgress, which redraws the bar.
        val animator = ValueAnimator.ofFloat(0f, 100f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            setCurProgress(it.animatedValue as Float)
        }
        animator.duration = duration
        animator.start()
    }

}
