/*
 * Paints a background bitmap stretched to the view, then each MattingElement's bitmap inside its
 * rect in list order, mirrored when flipped, and last a frame and three handles around the
 * selected one. Taps pick the topmost element or trigger a handle, drags move the selection, and
 * results go out through OnReplaceClickCallBack. Elements are fetched by selectedIndex only
 * through getOrNull, so -1 or a stale index counts as no selection.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.MattingElement

/**
 * 抠图贴纸编辑：背景图上叠放抠出的人像，可选中、拖动；选中的元素右上角删除、左下角翻转、底部替换。
 */
class ImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Each callback fires after the view has changed its own state; onReplaceClick changes nothing
     * in the view itself, which a caller can follow with setBitmap4CurSelectElement.
     */
    interface OnReplaceClickCallBack {
        fun onReplaceClick()
        fun onDeleteClick()
        fun onFlipClick()
        fun onUnselect()
        fun onSelectChanged(index: Int)
    }

    val elements = ArrayList<MattingElement>()
    private var selectedIndex = -1
    private var backgroundBitmap: Bitmap? = null
    /**
     * When false, a tap on empty space keeps the current selection, and a following drag still
     * moves the selected element.
     */
    private var needAutoUnSelect = true
    private var callBack: OnReplaceClickCallBack? = null
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Handle size, 24 dp in pixels, e.g. 72 px at density 3; it gives the handle radius (36 px),
     * the touch tolerance in near and, times 0.6, the label text size.
     */
    private val handle = 24f * resources.displayMetrics.density
    private val replaceText = context.getString(R.string.img_sticker_replace)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.WHITE }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0x4D, 0x4F) }
    private val flipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }
    private val replacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x69, 0x48, 0xFF) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER; textSize = handle * 0.6f }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack) {
        this.callBack = callBack
    }

    fun setNeedAutoUnSelect(needAutoUnSelect: Boolean) {
        this.needAutoUnSelect = needAutoUnSelect
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        invalidate()
    }

    fun addElement(element: MattingElement, select: Boolean) {
        elements.add(element)
        if (select) select(elements.size - 1)
        invalidate()
    }

    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val element = elements.getOrNull(selectedIndex) ?: return
        element.bitmap = bitmap
        // Emptying the rect makes the next onDraw call place again for the new bitmap.
        element.rect.setEmpty()
        invalidate()
    }

    fun removeAllElements() {
        elements.clear()
        selectedIndex = -1
        invalidate()
    }

    fun reset() {
        removeAllElements()
        backgroundBitmap = null
    }

    fun clearSelection() {
        if (selectedIndex < 0) return
        selectedIndex = -1
        callBack?.onUnselect()
        invalidate()
    }

    private fun select(index: Int) {
        selectedIndex = index
        callBack?.onSelectChanged(index)
    }

    /**
     * Label box three handles wide and one tall, centred on the rect's bottom edge; e.g. handle
     * 48, centreX 300, bottom 500 gives (228, 476, 372, 524).
     */
    private fun replaceRect(rect: RectF) =
        RectF(rect.centerX() - handle * 1.5f, rect.bottom - handle / 2, rect.centerX() + handle * 1.5f, rect.bottom + handle / 2)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundBitmap?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), null) }
        elements.forEach { element ->
            val bitmap = element.bitmap ?: return@forEach
            // Elements with a null bitmap were skipped above; one with an empty rect gets place
            // called with the view size before it is drawn.
            if (element.rect.isEmpty) element.place(width, height)
            canvas.save()
            // Scaling by -1 about the rect centre mirrors it horizontally in place; save and
            // restore keep this from reaching later elements or the handles.
            if (element.flipped) canvas.scale(-1f, 1f, element.rect.centerX(), element.rect.centerY())
            canvas.drawBitmap(bitmap, null, element.rect, null)
            canvas.restore()
        }
        val rect = elements.getOrNull(selectedIndex)?.rect ?: return
        canvas.drawRect(rect, framePaint)
        canvas.drawCircle(rect.right, rect.top, handle / 2, deletePaint)
        canvas.drawCircle(rect.left, rect.bottom, handle / 2, flipPaint)
        val replace = replaceRect(rect)
        canvas.drawRoundRect(replace, handle / 2, handle / 2, replacePaint)
        canvas.drawText(replaceText, replace.centerX(), replace.centerY() + textPaint.textSize / 3, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                val selected = elements.getOrNull(selectedIndex)
                if (selected != null) {
                    val rect = selected.rect
                    // Handles are tested delete, flip, replace, and only then the elements, so
                    // where handle areas overlap the earlier one wins; deleting reports
                    // onDeleteClick, not onUnselect.
                    if (near(event, rect.right, rect.top)) {
                        elements.remove(selected)
                        selectedIndex = -1
                        callBack?.onDeleteClick()
                        invalidate()
                        return true
                    }
                    if (near(event, rect.left, rect.bottom)) {
                        selected.flipped = !selected.flipped
                        callBack?.onFlipClick()
                        invalidate()
                        return true
                    }
                    if (replaceRect(rect).contains(event.x, event.y)) {
                        callBack?.onReplaceClick()
                        return true
                    }
                }
                // indexOfLast matches draw order, so the topmost of overlapping elements is
                // picked; an element whose rect is empty can't be hit.
                val hit = elements.indexOfLast { it.rect.contains(event.x, event.y) }
                if (hit >= 0) {
                    if (hit != selectedIndex) select(hit)
                } else if (needAutoUnSelect) {
                    clearSelection()
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves the selected rect by the change since the last event, whether or not the
                // gesture began on it.
                elements.getOrNull(selectedIndex)?.rect?.offset(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    private fun near(event: MotionEvent, x: Float, y: Float) =
        Math.abs(event.x - x) <= handle && Math.abs(event.y - y) <= handle
}
