/*
 * View callbacks for a material list and its banners; the banner list may be null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

interface MaterialView : BaseListener {
    fun showMaterials(materials: ArrayList<MaterialBean>)

    fun showBanners(banners: ArrayList<HomeBannerBean>?)
}
