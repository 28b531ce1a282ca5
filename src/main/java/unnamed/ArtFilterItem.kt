/*
 * Describes one art-filter entry for a multi-type list and keeps its generated result once one is
 * set.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/** 艺术滤镜项：group 0 为原图，其余按分类；result 为已生成的结果 */
data class ArtFilterItem(
    val info: String,
    val imageResId: Int,
    val filterId: Int,
    val group: Int
) : MultiItemEntity {
    var result: ArtFilterResultBean? = null

    /**
     * The view type is the group number, so items of one group share a view type.
     */
    override val itemType: Int
        get() = group

    // 原图项，无需生成
    val isFetched: Boolean
        get() = group == 0

    val isCached: Boolean
        get() = result != null
}
