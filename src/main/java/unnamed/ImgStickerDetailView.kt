/*
 * View contract for the sticker editing page: categories, sticker generation from a chosen item,
 * position selection, and an error hook.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** 贴纸编辑页：分类、选中素材后生成贴纸 */
interface ImgStickerDetailView {
    fun showCategories(categories: List<CategoryBean>)

    fun generateStickers(category: CategoryBean, imgStickerBean: ImgStickerBean)

    fun onImageSelected(position: Int)

    /**
     * Has an empty default body, so implementers may leave it out.
     */
    fun showError() {}
}
