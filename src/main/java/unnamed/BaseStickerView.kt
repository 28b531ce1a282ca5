/*
 * Builds a sticker's content view lazily through createView and places it with its own
 * wrap-content margin parameters. Corner and bottom icon sizes live in the companion, so one
 * setting applies to every sticker.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** 一张贴纸：由 createView 生成内容视图，按 marginLayoutParams 摆放；角标尺寸为所有贴纸共用 */
abstract class BaseStickerView(private val context: Context, val name: String) : Cloneable {

    val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    var contentHeight = 0f
        private set

    /**
     * createView runs once, on first access, and applyLayout also triggers it.
     */
    val view: View by lazy { createView() }

    abstract fun createView(): View

    fun setContentHeight(height: Int) {
        contentHeight = height.toFloat()
    }

    fun applyLayout() {
        view.layoutParams = marginLayoutParams
    }

    open fun getItemCount(): Int = 1

    companion object {
        /**
         * These stay zero until their setters run and are shared by all instances rather than kept
         * per sticker.
         */
        private var cornerIconSize = 0
        private var bottomIconWidth = 0
        private var bottomIconHeight = 0

        fun setCornerIconSize(size: Int) {
            cornerIconSize = size
        }

        fun getCornerIconSize(): Int = cornerIconSize

        fun setBottomIconWidth(width: Int) {
            bottomIconWidth = width
        }

        fun getBottomIconWidth(): Int = bottomIconWidth

        fun setBottomIconHeight(height: Int) {
            bottomIconHeight = height
        }

        fun getBottomIconHeight(): Int = bottomIconHeight
    }
}
