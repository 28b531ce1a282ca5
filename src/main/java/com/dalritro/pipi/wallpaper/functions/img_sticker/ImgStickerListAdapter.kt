/*
 * Binds each sticker item by loading its thumbnail into ivCover; it implements
 * LoadMoreModuleProvider, and ImgStickerItemFragment pages through its loadMoreModule.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import unnamed.ImageLoader
import unnamed.LoadMoreModuleProvider

class ImgStickerListAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(
  R.layout.item_list_img_sticker
), LoadMoreModuleProvider {
  override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
    val ivCover: ImageView = holder.itemView.findViewById(R.id.ivCover)
    // A null thumbUrl is replaced with an empty string rather than passed on.
    ImageLoader.loadImage(ivCover, item.thumbUrl ?: "")
  }
}
