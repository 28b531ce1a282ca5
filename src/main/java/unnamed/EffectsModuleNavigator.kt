/*
 * Keeps the effects ad switch in SPUtils preferences and starts a category fetch through a new
 * WallpaperRepository made without a listener.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 特效模块：后台广告开关的保存，以及特效分类数据的预拉取
 */
object EffectsModuleNavigator {
    private val adOpenKey = StringDecoder.decode("")

    /**
     * Returns true until disableAd stores false.
     */
    fun isAdEnabled(): Boolean = SPUtils.getInstance().getBoolean(adOpenKey, true)

    fun enableAd() {
        SPUtils.getInstance().put(adOpenKey, true)
    }

    fun disableAd() {
        SPUtils.getInstance().put(adOpenKey, false)
    }

    fun preload() {
        WallpaperRepository(null).loadCategories(StringConstants3.Settings2.apiKey)
    }
}
