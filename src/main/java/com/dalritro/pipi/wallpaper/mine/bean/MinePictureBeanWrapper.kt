/*
 * Pairs a picked photo with a mutable selection flag that starts false.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/**
 * “我的照片”中的一张：选择过的人脸照片 + 是否选中
 */
@Keep
class MinePictureBeanWrapper(val localMedia: LocalMedia) {
    var selected: Boolean = false
}
