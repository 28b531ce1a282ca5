/*
 * Centers the first and last items of a horizontal RecyclerView. The first item gets a left
 * margin, and the last a right margin, of half the container width minus half the item width. The
 * margins are set in a posted task, and the spacing is worked out once and then reused.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    private var spacing = 0

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        Tag.fallbackTag(StringDecoder.decode("") + position + StringDecoder.decode("") + parent.childCount)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val itemCount = parent.adapter!!.itemCount
        // Runs after layout, so the child's width is known. Middle items get zero margins, so a
        // recycled view drops any old edge margin.
        view.post {
            spacing = getSpacing(parent, view)
            if (position == 0) {
                params.setMargins(spacing, 0, 0, 0)
            } else if (position == itemCount - 1) {
                params.setMargins(0, 0, spacing, 0)
            } else {
                params.setMargins(0, 0, 0, 0)
            }
            view.layoutParams = params
            super.getItemOffsets(outRect, view, parent, state)
        }
    }


    private fun getSpacing(parent: RecyclerView, child: View): Int {
        // Computed only while not yet positive, so later items reuse the first value.
        if (spacing <= 0) {
            spacing = calcSpacing(parent, child)
        }
        return spacing
    }

    fun calcSpacing(parent: RecyclerView, child: View): Int {
        val containerWidth =
            if (parent.width != 0) parent.width else parent.measuredWidth
        child.measuredWidth
        val itemLayoutWidth = child.width
        // Example: a 1080 px container and a 300 px item give 390.
        return containerWidth / 2 - itemLayoutWidth / 2
    }
}
