package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * A/B 分组码：取自 SDK 远端配置，保存后回调继续启动流程
 */
object AbCodeLoader {
    private val abCodeKey = StringDecoder.decode("")

    var abCode: String = ""
        private set

    fun load(callback: () -> Unit) {
        abCode = AppConfigManager.getCachedConfig().ifEmpty { SPUtils.getInstance().getString(abCodeKey) }
        SPUtils.getInstance().put(abCodeKey, abCode)
        callback()
    }
}
