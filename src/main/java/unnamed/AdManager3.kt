/*
 * Holds a global ad switch and a shown flag for the unlock ad, offers a percentage coin flip, and
 * shows the unlock ad through a new AdController. enabled is volatile; adShown is not, so a write
 * from another thread may not be seen at once.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.ad.AdTag
import kotlin.random.Random

/**
 * 广告总开关（后台开关）与解锁广告的展示状态
 */
object AdManager3 {
    // 解锁广告是否已展示
    private var adShown = false

    // 后台广告开关，默认启用
    @Volatile
    private var enabled = true

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun isEnabled(): Boolean = enabled

    fun isAdAvailable(): Boolean = enabled

    fun markAdShown() {
        adShown = true
    }

    fun isAdShown(): Boolean = adShown

    fun reset() {
        adShown = false
    }

    fun handleAdError() {
        adShown = false
    }

    /**
     * 以 [probability]% 的概率执行 [block]
     */
    fun showWithProbability(probability: Int, block: () -> Unit = {}): Boolean {
        // nextInt(100) yields 0..99, so 30 hits for 30 of the 100 values; 0 or less never hits,
        // 100 or more always does.
        val hit = Random.nextInt(100) < probability
        if (hit) block()
        return hit
    }

    /**
     * 展示解锁用的激励视频
     */
    fun showUnlockAd(activity: Activity) {
        AdController.Builder(AdTag.AD_44003)
            .showOnLoad()
            .container(AdContainer())
            .build()
            .show(activity)
    }
}
