/*
 * Both methods may return null, so callers must handle a missing list or id.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * 提供曝光统计所需的列表与条目 id
 */
interface RecyclerHost {
    fun getRecyclerView(): RecyclerView?

    fun getBeanId(position: Int): String?
}
