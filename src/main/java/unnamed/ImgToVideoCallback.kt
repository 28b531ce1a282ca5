/*
 * Receives the media picked for making a video, or a cancel.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** 图片转视频选图结果 */
interface ImgToVideoCallback {
    fun onResult(list: List<LocalMedia>)
    fun cancel()
}
