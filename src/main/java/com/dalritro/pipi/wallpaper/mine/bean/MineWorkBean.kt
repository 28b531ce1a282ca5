package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.ExecItem

/** One of the user's works, as the backend lists them. */
@Keep
class MineWorkBean(
    var id: String? = null,
    var materialId: String? = null,
    var thumbUrl: String? = null,
    var worksUrl: String? = null,
) : BaseBean(), ExecItem {
    override val itemType: Int get() = 0
}
