package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/** One of the user's works, as the backend lists them. */
@Keep
data class MineWorkBean(
    var id: String? = null,
    var materialId: String? = null,
    var thumbUrl: String? = null,
    var worksUrl: String? = null,
)
