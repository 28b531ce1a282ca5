/*
 * Wraps a work with a mutable delete flag that starts false.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * 作品列表中的一项：作品 + 编辑模式下是否标记删除
 */
@Keep
class MineWorkBeanWrapper(val mineWorkBean: MineWorkBean) {
    var delete: Boolean = false
}
