/*
 * Draws bracket-style corner outlines over each detected face in an image and lets a tap pick one
 * face. A detection result passed to setDetectResponse is turned lazily into view-space rectangles
 * by dividing face coordinates by the ratio of image width to measured width. Those rectangles are
 * cached until a new result arrives. A down touch finds the tapped rectangle, writes the matching
 * face back into the result as its selected face, then invalidates so onDraw repaints that face
 * with the selected paint.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.AnalyticsTracker3
import unnamed.DensityUtils
import unnamed.StringDecoder

/**
 * 人脸选择ImageView
 */
class FaceSelectImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

  /** 解析结果 */
  private var detectResponse: DetectResponse? = null

  /** 圆角半径 */
  private val cornerRadius = DensityUtils.dp2px(5, context).toFloat()
  /** 人脸选择画笔 */
  private val selectPaint = Paint().apply {
    color = Color.parseColor(StringDecoder.decode(""))
    style = Paint.Style.STROKE
    strokeWidth = DensityUtils.dp2px(6, context).toFloat()
  }
  /** 未选中画笔 */
  private val normalPaint = Paint().apply {
    color = Color.parseColor(StringDecoder.decode(""))
    style = Paint.Style.STROKE
    strokeWidth = DensityUtils.dp2px(6, context).toFloat()
  }
  /** 选中的人脸下标 */
  private var selectedIndex = -1

  /** 每张人脸的矩形 */
  private val rectList = ArrayList<RectF>()

  /** 圆角路径 */
  private val cornerPath = Path()

  /**
   * 获取矩形坐标列表
   */
  private fun getRectList(): MutableList<RectF> {
    // Rectangles are built only when the list is empty, so they are computed once per result;
    // setDetectResponse clears the list to force a rebuild on the next call.
    if(rectList.size == 0) {
      detectResponse?.let {
        val realWidth = measuredWidth
        // Example: a 1080-wide image shown in a 540-wide view gives scale 2, so a face at x=200
        // with width 100 maps to left 100 and right 150.
        val scale = it.imageWidth.toFloat() / realWidth
        val faceInfos = it.faceInfos
        faceInfos?.forEach { f ->
          val left = f.x.toFloat() / scale
          val top = f.y.toFloat() / scale
          val right = left + f.width.toFloat() / scale
          val bottom = top + f.height.toFloat() / scale
          rectList.add(RectF(left, top, right, bottom))
        }

      }
    }
    return rectList
  }

  /**
   * 获取选中的矩形
   */
  private fun getSelectRect(): RectF? {
    // -1 marks that no face is chosen.
    if (selectedIndex == -1) {
      return null
    }

    val rectList = getRectList()

    if (selectedIndex > rectList.size) {
      return null
    }
    return rectList[selectedIndex]
  }

  /**
   * 点击
   */
  private fun selectAt(x: Float, y: Float) {
    // Clearing both first means a tap outside every rectangle deselects.
    detectResponse?.selectFaceInfo = null
    selectedIndex = -1
    val rectList = getRectList()

    // The loop does not stop at the first hit, so where rectangles overlap the last matching index
    // wins.
    rectList.forEachIndexed { index, rect ->
      if (rect.contains(x, y)) {
        selectedIndex = index
      }
    }
    // 设置选中的人脸信息
    detectResponse?.faceInfos?.let {
      // Only a hit whose index also exists in faceInfos becomes the selected face.
      if (selectedIndex != -1 && selectedIndex < it.size) {
        detectResponse?.selectFaceInfo = it[selectedIndex]
      }
    }
  }

  /**
   * 绘制圆角
   */
  private fun drawCorners(canvas: Canvas, rect: RectF, isSelected: Boolean) {
    val left = rect.left
    val top = rect.top
    val right = rect.right
    val bottom = rect.bottom

    // One Path is reused for every rectangle, so it must be reset before each one.
    cornerPath.reset()
    // Each corner is drawn as an L: it starts a third of the way along one edge, runs to the
    // corner, and ends a third of the way along the other edge. This leaves the middle third of
    // every edge undrawn.
    cornerPath.moveTo(left, top + (bottom - top) / 3.0f)
    cornerPath.lineTo(left, top + cornerRadius)
    // With the corner point as control, quadTo rounds the turn over cornerRadius.
    cornerPath.quadTo(left, top, left + cornerRadius, top)
    cornerPath.lineTo(left + (right - left) / 3.0f, top)
    cornerPath.moveTo(right - (right - left) / 3.0f, top)
    cornerPath.lineTo(right - cornerRadius, top)
    cornerPath.quadTo(right, top, right, top + cornerRadius)
    cornerPath.lineTo(right, top + (bottom - top) / 3.0f)


    cornerPath.moveTo(left, bottom - (bottom - top) / 3.0f)
    cornerPath.lineTo(left, bottom - cornerRadius)
    cornerPath.quadTo(left, bottom, left + cornerRadius, bottom)
    cornerPath.lineTo(left + (right - left) / 3.0f, bottom)
    cornerPath.moveTo(right - (right - left) / 3.0f, bottom)
    cornerPath.lineTo(right - cornerRadius, bottom)
    cornerPath.quadTo(right, bottom, right, bottom - cornerRadius)
    cornerPath.lineTo(right, bottom - (bottom - top) / 3.0f)
    if (isSelected) {
      canvas.drawPath(cornerPath, selectPaint)
    } else {
      canvas.drawPath(cornerPath, normalPaint)
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) {
      return
    }
    val rectList = getRectList()

    // Only the rectangle at selectedIndex gets selectPaint; every other rectangle gets
    // normalPaint.
    rectList.forEachIndexed { index, rect ->
      if (index == selectedIndex) {
        drawCorners(canvas, rect, true)
      } else {
        drawCorners(canvas, rect, false)
      }
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Only ACTION_DOWN changes the selection; every event still goes to super so default touch
    // handling runs.
    if (event.action == MotionEvent.ACTION_DOWN) {
      val x = event.x
      val y = event.y
      // An analytics event is sent on each down touch, before the selection is made.
      AnalyticsTracker3.trackEvent(
        StringDecoder.decode(""), AnalyticsTracker3.buildJson(
          StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""),
          StringDecoder.decode("")
        )
      )
      selectAt(x, y)
      invalidate()
    }
    return super.onTouchEvent(event)
  }

  /**
   * 设置解析结果
   */
  fun setDetectResponse(response: DetectResponse) {
    detectResponse = response
    // Only the cached rectangles are cleared; selectedIndex keeps its old value.
    rectList.clear()
  }

  /**
   * 是否选择了人脸
   */
  fun hasSelectedFace(): Boolean {
    // True only after a tap has landed inside a face of the current result.
    return detectResponse?.selectFaceInfo != null
  }

  data class FaceRect2(val rect: RectF, val path: Path, var select: Boolean)
}
