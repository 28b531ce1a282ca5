/*
 * Holds one topic's wallpaper list, follow state and count, tag text and background image.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TopicWallPaperBean {
    var id = 0
    /**
     * Null until set, while the other fields start as zero, false or empty.
     */
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var alreadyConcern = false
    var concernCount: String = ""
    var tagName: String = ""
    var tagDes: String = ""
    var bgImgUrl: String = ""
}
