/*
 * Fixed PlayItemHolder: the view holder, URL and local path are given at construction and returned
 * unchanged.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PlayHolder(
    override val viewHolder: BaseViewHolder,
    private val url: String,
    private val localPath: String
) : PlayItemHolder {
    override fun url(): String = url

    override fun localPath(): String = localPath
}
