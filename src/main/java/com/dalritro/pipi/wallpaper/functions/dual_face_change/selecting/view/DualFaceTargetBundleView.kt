/*
 * Hosts two face-target tiles side by side and keeps at most one selected, reporting index 0 or 1
 * to the listener whenever the selection moves to the other tile. Taps and selectIndex both go
 * through selectView, which deselects the old tile before selecting the new one. User media always
 * goes to the selected tile.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.Callback2
import unnamed.CallbackResult
import unnamed.DP

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val FIRST_INDEX: Int = 0
        const val SECOND_INDEX: Int = 1
    }

    private val firstView: DualFaceTargetView
    private val secondView: DualFaceTargetView

    private var selectedView: DualFaceTargetView? = null

    var onSelectionChangedListener: Callback2<Int, CallbackResult>? = null

    /**
     * Ends by selecting the first tile; the listener is still null then, so that default selection
     * reports nothing.
     */
    init {
        orientation = HORIZONTAL
        // 创建子View
        firstView = DualFaceTargetView(context)
        secondView = DualFaceTargetView(context)
        // 设置子View布局参数
        firstView.layoutParams = LayoutParams(
            96.DP(context),
            110.DP(context)
        )
        // The 12dp start margin makes the row 96 + 12 + 96 = 204dp wide.
        secondView.layoutParams = LayoutParams(
            96.DP(context),
            110.DP(context)
        ).also {
            it.setMargins(12.DP(context), 0, 0, 0)
        }
        // 添加到容器
        addView(firstView)
        addView(secondView)
        // 设置点击监听
        bindClickListeners()
        // 默认选中第一个
        selectView(firstView)
    }

    private fun bindClickListeners() {
        firstView.setOnClickListener { selectView(firstView) }
        secondView.setOnClickListener { selectView(secondView) }
    }

    private fun selectView(view: DualFaceTargetView) {
        // Re-selecting the current tile returns early, so a repeated tap reports nothing.
        if (view == selectedView) {
            return
        }
        // 1. 取消旧选中
        selectedView?.deselect()
        // 2. 选中新View
        view.select()
        selectedView = view
        // 3. 回调
        onSelectionChangedListener?.invoke(
            if (view == firstView) {
                0
            } else {
                1
            }
        )
    }

    /**
     * Yields -1 after clearSelection.
     */
    val selectedIndex: Int get() {
        return when (selectedView) {
            firstView -> FIRST_INDEX
            secondView -> SECOND_INDEX
            else -> -1
        }
    }

    /**
     * Does not notify the listener; afterwards either tile passes the equality check in selectView
     * and reports again.
     */
    fun clearSelection() {
        selectedView?.deselect()
        selectedView = null
    }

    fun bindMaterial(bean: MaterialBean) {
        // Only the first two URLs are used, in order; a shorter or null list leaves both samples
        // unchanged.
        bean.photoFaceResp?.faceImgUrls?.let {
            if (it.isNotEmpty() && it.size >= 2) {
                firstView.setSampleImg(it[0])
                secondView.setSampleImg(it[1])
            }
        }
    }

    fun clearUserImage(faceIndex: Int) {
        when (faceIndex) {
            FIRST_INDEX -> {
                firstView.clearUserImage()
            }
            SECOND_INDEX -> {
                secondView.clearUserImage()
            }
        }
    }

    fun setSelectedUserMedia(localMedia: LocalMedia) {
        // Does nothing while no tile is selected; a null cacheFileName makes the !! throw.
        selectedView?.setUserImg(localMedia.cacheFileName!!)
    }

    fun selectIndex(index: Int) {
        // Out-of-range indices keep the current selection, e.g. selectIndex(2) changes nothing.
        if (index > 1 || index < 0) {
            return
        }
        if (index == 0) {
            selectView(firstView)
        } else {
            selectView(secondView)
        }
    }
}
