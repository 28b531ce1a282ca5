/*
 * Callbacks for one sticker category page: its loaded items and the selected position.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/** 贴纸分类页：一页素材 */
interface ImgStickerItemView {
    fun onImagesLoaded(images: ArrayList<ImgStickerBean>)

    fun onPageSelected(position: Int)
}
