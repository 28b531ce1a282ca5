/*
 * Shows category names as a strip where the selected item has dark bold text and the others grey
 * normal text. The selection starts at 0, even before any data arrives.
 */
package com.brabevia.show.main.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabevia.show.R
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem

class YueDongImageMattingDetailTabAdapter :
    BaseQuickAdapter<YueDongImageMattingListDataItem, BaseViewHolder>(
        R.layout.yuedong_item_image_matting_detail_classify,
        mutableListOf()
    ) {

    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        // An out-of-range position is ignored and the current highlight stays, so this strip can
        // never end up with no selection.
        if (position !in 0 until itemCount) {
            return
        }
        val prevPosition = selectedPosition
        selectedPosition = position
        // Only the old row and the new row are redrawn. For example, moving from 0 to 3 refreshes
        // rows 0 and 3.
        if (prevPosition != selectedPosition) {
            notifyItemChanged(prevPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: YueDongImageMattingListDataItem) {
        val nameView = holder.getView<TextView>(R.id.tv_classify_name)
        val isSelected = holder.layoutPosition == selectedPosition
        nameView.text = item.name
        nameView.setTextColor(if (isSelected) Color.parseColor("#1A1A1A") else Color.parseColor("#919299"))
        nameView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }
}
