package com.quaronia.nature.imagematting.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.MattingBitmapData

/**
 * The cut-out portraits laid over the background: each can be selected, dragged, deleted (top-left handle)
 * or replaced (top-right handle). A new portrait is added unless one is selected, which it then replaces.
 */
class NatureImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface MattingCallBack {
        /** The delete handle of the selected portrait was tapped; [count] portraits are shown. */
        fun onElementCountChanged(count: Int)
        fun onMattingStart()
        fun onMattingEnd()
        fun onMattingClear()
        fun onReplaceClick()
    }

    class Element(var bitmap: Bitmap, val rect: RectF)

    val elementList = ArrayList<Element>()
    var needAutoUnSelect = true
    private var selected: Element? = null
    private var callBack: MattingCallBack? = null
    private var lastX = 0f
    private var lastY = 0f
    private val handle = 24f * resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.WHITE }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4D4F") }
    private val replacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#6948FF") }

    fun setOnReplaceClickCallBack(callBack: MattingCallBack) {
        this.callBack = callBack
    }

    fun setMattingData(data: MattingBitmapData) {
        val current = selected
        if (current != null) {
            current.bitmap = data.bitmap
        } else {
            val scale = if (data.adjustSize || data.width > width || data.height > height) {
                minOf(width.toFloat() / data.width, height.toFloat() / data.height).takeIf { it > 0 } ?: 1f
            } else 1f
            val w = data.width * scale
            val h = data.height * scale
            val left = (width - w) / 2
            val top = (height - h) / 2
            val element = Element(data.bitmap, RectF(left, top, left + w, top + h))
            elementList.add(element)
            selected = element
        }
        invalidate()
    }

    /** Shows the current result with the selected portrait still selected. */
    fun showResult() {
        invalidate()
    }

    fun clearSelection() {
        if (selected != null) {
            selected = null
            callBack?.onMattingClear()
            invalidate()
        }
    }

    fun deleteSelected() {
        selected?.let { elementList.remove(it) }
        selected = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        elementList.forEach { canvas.drawBitmap(it.bitmap, null, it.rect, null) }
        selected?.let {
            canvas.drawRect(it.rect, framePaint)
            canvas.drawCircle(it.rect.left, it.rect.top, handle / 2, deletePaint)
            canvas.drawCircle(it.rect.right, it.rect.top, handle / 2, replacePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                val current = selected
                if (current != null && near(event, current.rect.left, current.rect.top)) {
                    callBack?.onElementCountChanged(elementList.size)
                    return true
                }
                if (current != null && near(event, current.rect.right, current.rect.top)) {
                    callBack?.onReplaceClick()
                    return true
                }
                val hit = elementList.lastOrNull { it.rect.contains(event.x, event.y) }
                if (hit != null) {
                    selected = hit
                    callBack?.onMattingStart()
                } else if (needAutoUnSelect) {
                    clearSelection()
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                selected?.rect?.offset(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (selected != null) callBack?.onMattingEnd()
        }
        return true
    }

    private fun near(event: MotionEvent, x: Float, y: Float) =
        Math.abs(event.x - x) <= handle && Math.abs(event.y - y) <= handle
}
