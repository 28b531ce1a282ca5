/*
 * Shows matting materials as round-cornered thumbnails and marks at most one as selected. The list
 * starts empty and nothing is selected. selectPosition redraws only the rows whose state changes,
 * and convert compares each holder's layout position with the stored selection. DraggableModule
 * lets the base adapter's drag support be switched on for this list.
 */
package com.brabevia.show.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongItemImageMattingDetailImageBinding
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.SelectBackgroundDrawable

class YueDongImageMattingDetailImageAdapter :
    BaseQuickAdapter<YueDongImageMattingMaterial, BaseViewHolder>(
        R.layout.yuedong_item_image_matting_detail_image,
        mutableListOf()
    ), DraggableModule {

    /**
     * -1 means no item is selected.
     */
    private var selectedPosition = -1

    fun selectPosition(position: Int) {
        // An out-of-range position clears the current selection
        if (position !in 0 until itemCount) {
            // Only redraws when a valid row was selected. For example, with row 2 selected,
            // selectPosition(-1) stores -1 and redraws row 2 as unselected. With nothing selected,
            // it returns without changing anything.
            if (selectedPosition in 0 until itemCount) {
                val prevPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(prevPosition)
            }
            return
        }
        val prevPosition = selectedPosition
        selectedPosition = position
        // Selecting the already selected row again causes no redraw.
        if (prevPosition != selectedPosition) {
            notifyItemChanged(prevPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: YueDongImageMattingMaterial) {
        val binding = YuedongItemImageMattingDetailImageBinding.bind(holder.itemView)
        val isSelected = holder.layoutPosition == selectedPosition
        binding.viewSelect.background = if (isSelected) {
            SelectBackgroundDrawable(true)
        } else {
            SelectBackgroundDrawable(false)
        }
        // The corner radius of 6 is scaled for the screen density through the item's context.
        ImageLoader.loadRoundCornerImage(
            binding.ivImage,
            item.coverUrl,
            DensityUtils.scaleValue(6, context)
        )
    }
}
