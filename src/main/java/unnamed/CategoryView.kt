/*
 * Contract for a listener that receives a loaded category list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryView : BaseListener {
    fun showCategories(categories: ArrayList<CategoryBean>)
}
