/*
 * Single shared holder of a replaceable SelectionConfig, reached through getInstance.
 */
package unnamed

/** 当前图库配置 */
class ConfigManager private constructor() {
    var selectionConfig: SelectionConfig = SelectionConfig()

    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
