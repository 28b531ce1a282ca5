package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** what the VIP dialogs (GrantVipDialog, VipStateDialog) are opened with */
object VipViewCommon {

    /** where the VIP dialog was opened from */
    enum class GrantScene {
        FIRST_LAUNCH,
        OTHER_LAUNCH,
        HOME_ENTRY,
        MINE_ENTRY,
        FUNCTION_UNLOCK,
        PORTRAIT_DRIVER_ENTRY,
    }

    /** what the grant dialog shows */
    enum class ViewState {
        COMMON,
        GRANT_SUCCESS,
    }

    open class VipGrantParams @JvmOverloads constructor(
        var grantScene: GrantScene = GrantScene.OTHER_LAUNCH,
        var functionScene: FunctionScene = FunctionScene.UNKNOWN,
        /** the material/effect the user wanted to unlock, if any */
        var bean: BaseBean? = null,
    ) {
        val materialBean: BaseBean? get() = bean

        /** background video of the dialog (raw resource), 0 = none */
        var videoResId: Int = 0
    }

    /** same parameters, under the name the screens use */
    class VipParams @JvmOverloads constructor(
        grantScene: GrantScene = GrantScene.OTHER_LAUNCH,
        functionScene: FunctionScene = FunctionScene.UNKNOWN,
        bean: BaseBean? = null,
    ) : VipGrantParams(grantScene, functionScene, bean)
}
