package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Interim stand-in for the merged AdLoader2.java (pending with the ADCORE mediation code): answers
 * "no ad" the way the mediation answers when no network fills, asynchronously on the main looper.
 * Delete this file when AdLoader2.java compiles.
 */
class AdLoader2(
    private val context: Context,
    private val adInfo: AdInfo2,
    private val container: AdContainer?,
    private val listener: AdEventListener2?
) {
    fun getAliasOrDefault(): String = adInfo.positionId

    fun initialize() {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailed(adInfo.positionId) }
    }

    fun getAdInfo(): AdConfig2? = null

    fun loadAdWithListener(activity: Activity, callback: AdCallback2?) {}
}
