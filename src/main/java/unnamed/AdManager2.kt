/*
 * Throttles an ad by time: canShowAd passes once the configured seconds (30 if unset; 10 gives
 * 10000 ms) have passed since onAdShown, and init or release zero the stamp so the next check
 * passes.
 */
package unnamed

/**
 * 首页弹窗广告的间隔：距上次展示不足 intervalTime4FirstPageAd 秒时不展示
 */
object AdManager2 {
    private var lastShownTime = 0L

    fun init() {
        lastShownTime = 0L
    }

    fun canShowAd(): Boolean {
        val interval = (AppSettings.appConfig?.intervalTime4FirstPageAd ?: 30) * 1000L
        return System.currentTimeMillis() - lastShownTime >= interval
    }

    fun onAdShown() {
        lastShownTime = System.currentTimeMillis()
    }

    fun release() {
        lastShownTime = 0L
    }
}
