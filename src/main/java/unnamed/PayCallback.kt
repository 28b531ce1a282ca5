package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/** result of one payment flow (PayFlow.callback) */
interface PayCallback {
    fun onSuccess()
    fun onFailure(scene: PayFailScene)

    /** called under this name by PayManager */
    fun onFail(scene: PayFailScene) = onFailure(scene)
}
