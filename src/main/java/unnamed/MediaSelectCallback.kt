/*
 * Adapts MediaPickListener: each onPicked call goes on to onMediaSelected unchanged.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** 选中一张图片的回调 */
interface MediaSelectCallback : MediaPickListener {
    fun onMediaSelected(localMedia: LocalMedia)

    override fun onPicked(media: LocalMedia) = onMediaSelected(media)
}
