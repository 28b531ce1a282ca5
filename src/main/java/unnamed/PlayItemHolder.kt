/*
 * viewHolder() asserts the nullable property with !!, so the property must be set before the call.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 播放列表中一项：视图 + 视频地址 + 本地缓存路径
 */
interface PlayItemHolder {
    val viewHolder: BaseViewHolder?

    fun viewHolder(): BaseViewHolder = viewHolder!!

    fun url(): String

    fun localPath(): String
}
