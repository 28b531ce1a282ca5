/*
 * Keeps a list of LocalMedia as Gson JSON under one SPUtils key, with the most recently added item
 * first. Both add and remove reload the whole list, filter it by path and save it back, so entries
 * count as equal when their paths match.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/**
 * 双人换脸的用户图库：保存在本地的图片列表，以及页面间传递用的 JSON
 */
object MediaListConverter {
    private const val KEY_MEDIA_LIST = "dual_face_media_list"

    fun toJson(list: List<LocalMedia>): String = Gson().toJson(list)

    fun parseMediaList(json: String): List<LocalMedia> =
        if (json.isEmpty()) emptyList()
        else Gson().fromJson<List<LocalMedia>>(json, object : TypeToken<List<LocalMedia>>() {}.type) ?: emptyList()

    fun loadMediaList(): List<LocalMedia> = parseMediaList(SPUtils.getInstance().getString(KEY_MEDIA_LIST, ""))

    /**
     * Puts the media first and drops any older entry with the same path, so adding it again moves
     * it to the top instead of duplicating it.
     */
    fun add(media: LocalMedia) {
        save(listOf(media) + loadMediaList().filter { it.path != media.path })
    }

    fun remove(media: LocalMedia) {
        save(loadMediaList().filter { it.path != media.path })
    }

    private fun save(list: List<LocalMedia>) {
        SPUtils.getInstance().put(KEY_MEDIA_LIST, toJson(list))
    }
}
