/*
 * Horizontal material list of the sticker editor: each row loads the item's thumbnail, or an empty
 * URL when there is none, and the one selected row is marked through the view's selected state.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import unnamed.ImageLoader
import unnamed.LoadMoreModuleProvider

/** 贴纸编辑页下方的素材横向列表，选中项带选中框 */
class ImgStickerImageAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(
  R.layout.item_img_sticker_image
), LoadMoreModuleProvider {
  private var selectedPosition = -1

  /**
   * Rebinds only the previous row, when there was one, and the new row, so the frame moves without
   * a full refresh; for example, moving from 2 to 5 rebinds rows 2 and 5.
   */
  fun selectPosition(position: Int) {
    val oldPosition = selectedPosition
    selectedPosition = position
    if (oldPosition >= 0) notifyItemChanged(oldPosition)
    notifyItemChanged(position)
  }

  override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
    holder.itemView.isSelected = getItemPosition(item) == selectedPosition
    val ivCover: ImageView = holder.itemView.findViewById(R.id.ivCover)
    ImageLoader.loadImage(ivCover, item.thumbUrl ?: "")
  }
}
