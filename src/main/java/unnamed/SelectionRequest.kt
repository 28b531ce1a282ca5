package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** 打开图库的场景与来源页 */
data class SelectionRequest(
    val openScene: FunctionScene,
    val fromPage: PageTag
)
