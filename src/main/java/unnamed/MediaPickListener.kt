/*
 * Reports the one picked media; cancel does nothing by default.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** 图库选择结果回调 */
interface MediaPickListener {
    fun cancel() {}
    fun onPicked(media: LocalMedia)
}
