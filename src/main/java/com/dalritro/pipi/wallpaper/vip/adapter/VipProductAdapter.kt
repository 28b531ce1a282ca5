/*
 * Binds each VipProductBean into an item_vip_list row, showing name, amount and an optional
 * struck-through original price. The row whose layoutPosition equals the base class's
 * selectedIndex gets the tag text, the selected text colours and the selected background. Every
 * other row gets the plain look.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Compared with selectedIndex, which indexes the adapter's data.
        val position = holder.layoutPosition

        val tvTime = holder.itemView.findViewById<TextView>(R.id.tvTime)
        tvTime.text = item.showGoodsName.toString()
        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = item.showAmount.toString()
        val tvOriginPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
        if(!TextUtils.isEmpty(item.originAmountDoc)){
            // The strike flag is only ever added, so it stays on a recycled view. An empty
            // originAmountDoc clears the text, which leaves nothing to strike.
            tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginPrice.text = item.originAmountDoc
        }else{
            tvOriginPrice.text = ""
        }
        // Both branches set tag visibility, colours and background, because recycled views would
        // otherwise keep the look of the row they last showed.
        if(this.selectedIndex == position){
            val tags = item.showDoc
            // showDoc appears only on the selected row and is hidden when empty.
            if(!TextUtils.isEmpty(tags)){
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = tags
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would fail the whole bind.
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        }else{
            // Unselected rows always hide the tag, whatever showDoc holds.
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }
    }
}
