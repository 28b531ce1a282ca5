package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var width: Int = ConvertUtils.dp2px(218f)
    private var height: Int = ConvertUtils.dp2px(10f)
    private var strokeWidth: Float = ConvertUtils.dp2px(1f).toFloat()
    private val bgPaint: Paint = Paint()
    private val strokePaint: Paint = Paint()
    private val progressPaint: Paint = Paint()
    private val bgRect = RectF()
    private val progressRect = RectF()
    private val radius = height - strokeWidth * 2

    init {
        bgPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
        strokePaint.style = Paint.Style.STROKE
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    private fun setCurProgress(progress: Float) {
        progressRect.right = (width - strokeWidth * 2) * (progress / 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            drawRoundRect(bgRect, radius, radius, bgPaint)
            drawRoundRect(bgRect, radius, radius, strokePaint)
            drawRoundRect(progressRect, radius, radius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec).also { width = it }
        height = MeasureSpec.getSize(heightMeasureSpec).also { height = it }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    fun startProgress(listener: OnCompleteListener? = null) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 95f)
        valueAnimator.addUpdateListener {
            setCurProgress(it.animatedValue as Float)
            // the animation ends at 95, which counts as complete
            if (it.animatedValue == 95f) {
                listener?.onComplete()
            }
        }
        valueAnimator.duration = 1500
        valueAnimator.start()
    }

    interface OnCompleteListener {
        fun onComplete()
    }
}
