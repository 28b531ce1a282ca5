/*
 * Binds AgeChangeBean rows into one of two layouts picked by itemType. Type 1 rows get their photo
 * and description filled in; type 0 rows keep their layout's contents. Every row then sets the
 * tvInfo background and shows imgSelect only when its position equals selectedPosition. Nothing
 * here refreshes rows when selectedPosition changes, so callers must notify the adapter
 * themselves.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

/** 年龄变化列表适配器 */
class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }

    // 当前选中项的位置
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: AgeChangeBean) {
        val position = helper.layoutPosition
        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            helper.itemView.findViewById<TextView>(R.id.tvInfo).text = item.des
        }
        // layoutPosition is compared directly, so with the default of 0 the first row starts out
        // marked as selected.
        if (position == selectedPosition) {
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
