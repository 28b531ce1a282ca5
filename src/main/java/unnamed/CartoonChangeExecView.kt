/*
 * Callbacks that a cartoon-style page implements to show the style list, the selected style and a
 * progress status.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** 卡通变化执行页：展示风格列表、选中风格的结果和状态提示 */
interface CartoonChangeExecView {
    fun showCartoonList(list: ArrayList<CartoonChangeBean>)
    fun onCartoonSelected(bean: CartoonChangeBean, position: Int, isOrigin: Boolean)
    fun onProgress(status: Int)
}
