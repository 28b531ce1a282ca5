/*
 * Supplies the enabled flag, the icon values for each handle and the dashed border color.
 */
package unnamed

/** 贴纸选中框的样式：四角与底部按钮的图标、虚线颜色 */
interface DecorationConfig {
    fun isEnabled(): Boolean

    fun getCenterIcon(): Int

    fun getBottomRightIcon(): Int

    fun getTopRightIcon(): Int

    fun getBottomLeftIcon(): Int

    fun getBottomCenterIcon(): Int

    fun getDashColor(): Int
}
