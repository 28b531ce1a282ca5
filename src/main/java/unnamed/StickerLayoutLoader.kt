/*
 * Starts one bitmap load per layout at once and counts pending down as each load succeeds or
 * fails. The last report calls onLoaded once, with the same list and loadId. An empty list is
 * reported at once. Only a success sets a layout's bitmap, so a failed layout keeps whatever
 * bitmap it already had.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/** 加载贴纸素材各层的位图；全部加载完（失败的层位图为空）后连同 loadId 回调 */
class StickerLayoutLoader(private val context: Context, private val imgStickerBean: ImgStickerBean, private val loadId: String) {

    interface LoadCallback {
        fun onLoaded(imgStickerLayouts: List<ImgStickerLayout>, loadId: String)
    }

    fun load(callback: LoadCallback) {
        val layouts = imgStickerBean.layoutInfos
        var pending = layouts.size
        if (pending == 0) {
            callback.onLoaded(layouts, loadId)
            return
        }
        layouts.forEach { layout ->
            ImageLoader2.with(context).asBitmap().load(layout.url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    layout.bitmap = resource
                    // For three layouts with one failing, pending goes 3, 2, 1, 0 in any order,
                    // and onLoaded fires after the third report.
                    if (--pending == 0) callback.onLoaded(layouts, loadId)
                }

                // A cleared load does not count down pending.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (--pending == 0) callback.onLoaded(layouts, loadId)
                }
            })
        }
    }
}
