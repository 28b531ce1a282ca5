package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** 返回 true 的媒体不列出 */
fun interface MediaFilter {
    fun accept(media: LocalMedia): Boolean
}
