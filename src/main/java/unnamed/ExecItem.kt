/*
 * Multi-type list item whose production getters default to an empty id and extension, zero VIP
 * features and no author photo.
 */
package unnamed

import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 列表中的条目（多类型列表项），未覆盖的制作信息为空
 */
interface ExecItem : MultiItemEntity, ExecutableItem {
    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int = 0

    override fun getExtName(): String = ""

    fun getExecAuthorPhoto(): AuthorBean? = null
}
