/*
 * Callbacks for one category's item list: its loaded items, the chosen category and the selected
 * page.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** 贴纸编辑页下方某一分类的素材列表 */
interface ImgStickerImageView {
    fun onCategoryImagesLoaded(category: CategoryBean, images: ArrayList<ImgStickerBean>)

    fun onCategorySelected(category: CategoryBean)

    fun onPageSelected(position: Int)
}
