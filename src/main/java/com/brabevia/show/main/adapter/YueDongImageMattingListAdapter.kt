/*
 * Shows matting material covers as images with rounded corners. The given list is copied into a
 * new mutable list, so later changes to the caller's list don't reach the adapter.
 */
package com.brabevia.show.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabevia.show.R
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import unnamed.DensityUtils
import unnamed.ImageLoader

class YueDongImageMattingListAdapter(data: List<YueDongImageMattingMaterial>) :
    BaseQuickAdapter<YueDongImageMattingMaterial, BaseViewHolder>(
        R.layout.yuedong_item_image_matting,
        data.toMutableList()
    ) {

    override fun convert(holder: BaseViewHolder, item: YueDongImageMattingMaterial) {
        // The context comes from the item view and is used to scale the corner radius of 8 for the
        // screen density.
        val context = holder.itemView.context
        ImageLoader.loadRoundCornerImage(
            holder.getView(R.id.iv_cover),
            item.coverUrl,
            DensityUtils.scaleValue(8, context)
        )
    }
}
