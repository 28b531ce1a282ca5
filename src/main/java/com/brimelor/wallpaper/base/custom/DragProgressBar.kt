/*
 * Draws a horizontal progress bar that can be dragged: a straight track across the view's vertical
 * center, the part up to the current fraction in a second color, and a round thumb at that point.
 * When the size changes, the track is built and handed to a PathMeasure. Its length turns the 0..1
 * progress into a distance, used both for drawing and for dragging. A touch that starts on the
 * thumb moves it by the finger's horizontal change. Each draw reports the progress as a whole
 * percent to the registered callback.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder
import kotlin.math.floor
import kotlin.math.min

class DragProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * Pixel sizes are converted from dp once. thumbSize also sets the default height and how far
     * each end of the track is inset.
     */
    private val strokeWidth: Float = ConvertUtils.dp2px(4f).toFloat()
    private val thumbSize: Float = ConvertUtils.dp2px(16f).toFloat()
    private val trackColor: Int = Color.parseColor(StringDecoder.decode(""))
    private val progressColor: Int = Color.parseColor(StringDecoder.decode(""))
    private val thumbColor: Int = Color.parseColor(StringDecoder.decode(""))
    private val innerColor: Int = Color.WHITE
    private val textSize: Float = 30f
    private val textColor: Int = Color.WHITE
    private val textOffsetX: Float = 10f
    private val textOffsetY: Float = 20f
    private val textGap: Float = 10f
    private val fontFamily: String = StringDecoder.decode("")

    private var trackPath: Path? = null
    private var segmentPath: Path? = null

    // 进度条画笔
    private var strokePaint: Paint? = null
    private var tailPaint: Paint? = null
    // 小圆球画笔
    private var thumbPaint: Paint? = null
    private var innerPaint: Paint? = null
    private var textPaint: Paint? = null
    private var pathMeasure: PathMeasure? = null

    private var progressCallback: ProgressCallback? = null

    /**
     * Fraction of the track length that is filled, starting at half. Dragging keeps it within
     * 0..1, while setProgress stores any value as given.
     */
    private var progress = 0.5f
    /**
     * Thumb bounds from the last draw. It stays null until the first onDraw, so a touch before
     * then can't start a drag.
     */
    private var thumbRect: RectF? = null
    private var dragging = false
    /**
     * X of the previous touch event, so each move adds only the distance since the last one.
     */
    private var lastTouchX = 0f
    private var fontMetrics: Paint.FontMetricsInt? = null

    init {
        initPaints()
    }

    fun getProgress(): Float {
        return progress
    }

    /**
     * Redraws at once, and that redraw also sends the new percent to the callback.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint!!.setStrokeCap(Paint.Cap.ROUND)
        strokePaint!!.setStyle(Paint.Style.STROKE)
        strokePaint!!.setStrokeJoin(Paint.Join.ROUND)
        strokePaint!!.strokeWidth = strokeWidth

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint!!.style = Paint.Style.FILL
        thumbPaint!!.color = thumbColor
        innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        innerPaint!!.style = Paint.Style.FILL
        innerPaint!!.color = innerColor
        // 实例化文本画笔
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.setStrokeWidth(1f)
        textPaint!!.setStyle(Paint.Style.FILL)
        textPaint!!.color = textColor
        textPaint!!.textSize = textSize
        textPaint!!.textAlign = Paint.Align.CENTER
        fontMetrics = textPaint!!.getFontMetricsInt()

        trackPath = Path()
        segmentPath = Path()

        //实例化 PathMeasure
        pathMeasure = PathMeasure()
    }


    private fun drawTrack(canvas: Canvas) {
        // Cleared first because getSegment appends to the destination path; without this, old
        // segments would pile up across draws.
        segmentPath!!.reset()

        strokePaint!!.color = trackColor
        canvas.drawPath(trackPath!!, strokePaint!!)

        // Example: a 600 px track at progress 0.25 gives a 150 px segment from the left end, drawn
        // in the progress color over the full track.
        val length: Float = pathMeasure!!.getLength() * progress
        pathMeasure!!.getSegment(0f, length, segmentPath, true)

        strokePaint!!.color = progressColor
        canvas.drawPath(segmentPath!!, strokePaint!!)
    }


    private fun drawThumb(canvas: Canvas) {
        val length: kotlin.Float = pathMeasure!!.getLength() * progress
        // The track starts thumbSize/2 from the left edge, so the point at distance length lies at
        // x = length + thumbSize/2. The rect therefore spans length to length + thumbSize, e.g.
        // 150 to 198 for a 48 px thumb, centered on that point.
        val left: Float = length - thumbSize / 2f + thumbSize / 2f
        val top: Float = getHeight() / 2f - thumbSize / 2f
        val right: Float = length + thumbSize / 2f + thumbSize / 2f
        val bottom: Float = getHeight() / 2f + thumbSize / 2f
        thumbRect = RectF(left, top, right, bottom)
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2f, thumbPaint!!)
        // A second circle with a radius 4 dp smaller leaves a ring of the thumb color around it.
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2f - ConvertUtils.dp2px(4f), innerPaint!!)

    }

    private fun notifyProgress(canvas: Canvas) {
        if (null != progressCallback) {
            // Runs on every draw, not only when the value changes. floor makes a progress of 0.555
            // report 55.
            progressCallback!!.onProgressChanged(floor(100 * progress).toInt())
        }
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val specSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        return if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else {
            // Without an exact size, the width is capped at 200 px.
            min(specSize, 200)
        }
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val specMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val specSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        // Without an exact size, the view is just tall enough for the thumb.
        return if (specMode == MeasureSpec.EXACTLY) specSize else thumbSize.toInt()
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Asked on every event, so an enclosing scrolling parent can't take over the gesture while
        // this bar is being touched.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath!!.moveTo(thumbSize / 2f, h / 2f)
        trackPath!!.lineTo(w - thumbSize / 2f, h / 2f)

        //设置 PathMeasure 的 Path，ForceClosed 可以直接设置 false，不会使用到。
        pathMeasure!!.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts only when the press lands inside the thumb as it was last drawn.
                if (null != thumbRect && thumbRect!!.contains(event.x, event.y)) {
                    lastTouchX = event.x
                    dragging = true
                }
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                val deltaX = event.x - lastTouchX
                // Example: a track length of 600, progress 0.5 and a 30 px move give 330, so
                // progress becomes 0.55. The length is clamped to 0..600 before dividing.
                var length = pathMeasure!!.getLength() * progress + deltaX
                if (length < 0) {
                    length = 0f
                } else if (length > pathMeasure!!.getLength()) {
                    length = pathMeasure!!.getLength()
                }
                progress = length / pathMeasure!!.getLength()
                invalidate()
                lastTouchX = event.x
            }
            MotionEvent.ACTION_UP -> dragging = false
        }
        // Returning false when no drag started means the view gets no further events from that
        // gesture. After ACTION_UP it also returns false.
        return dragging
    }

    /**
     * 设置进度回调
     */
    fun setProgressCallBack(progressCallback: ProgressCallback) {
        this.progressCallback = progressCallback
    }

    interface ProgressCallback {
        fun onProgressChanged(progress: Int)
    }
}
