/*
 * Sorts the list in place by dateAddedTime, largest value first.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** 媒体按加入时间从新到旧排列 */
object MediaSorter {
    @JvmStatic
    fun sort(list: MutableList<LocalMedia>) {
        list.sortByDescending { it.dateAddedTime }
    }
}
