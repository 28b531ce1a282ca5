/*
 * Binds the two-type cartoon list: type 0 inflates item_cartoon_list_adapter_0 with nothing set,
 * and type 1 puts the item's icon into imgPhoto. The imgSelect marker shows only on the row at
 * selectedPosition. Changing selectedPosition does not rebind rows, so the caller must notify the
 * adapter afterwards.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>(null) {
    /**
     * Starts at 0, the same index the presenter starts with.
     */
    var selectedPosition: Int = 0

    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    override fun convert(helper: BaseViewHolder, item: CartoonChangeBean) {
        val position = helper.layoutPosition
        // 本地图片资源
        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto)
                .setImageResource(item.icon)
        }

        // 选中状态
        if (position == selectedPosition) {
            // Both branches set the visibility because recycled holders keep the state of their
            // last row.
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
