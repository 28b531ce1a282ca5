package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 首页切换到指定 Fragment（按类名）及其功能场景
 */
class FragmentSwitchEvent(val className: String, val scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE)
