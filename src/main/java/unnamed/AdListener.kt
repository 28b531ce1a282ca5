/*
 * Each callback's default forwards to the next name in its chain, so a subclass can override
 * whichever name it uses and still receive events sent under earlier names. If a subclass
 * overrides a method in the middle of a chain, forwarding stops there unless the override calls
 * super.
 */
package unnamed

/**
 * 广告位回调。AdController 回调左侧的方法；screens 各自覆写的同义方法由默认实现转到
 * (onAdLoaded→onAdReady, onAdLoadFailed→onAdTimeout/onAdFailed→onAdError,
 * onAdShowed→onAdShown→onAdShow, onAdClosed→onAdClose→onAdDismissed,
 * onAdFinished→onAdComplete→onAdReward→onAdRewarded→onRewardVerified)
 */
open class AdListener {
    open fun onAdLoaded(ad: AdController) = onAdReady(ad)
    open fun onAdReady(ad: AdController) {}

    /**
     * The branch follows ad.timedOut. When it is true, the call goes onAdTimeout, then onAdFailed,
     * then onAdError. When it is false, the timeout step is skipped, so an onAdTimeout override
     * sees only timed-out loads.
     */
    open fun onAdLoadFailed(ad: AdController) = if (ad.timedOut) onAdTimeout(ad) else onAdFailed(ad)
    open fun onAdTimeout(ad: AdController) = onAdFailed(ad)
    open fun onAdFailed(ad: AdController) = onAdError(ad)
    open fun onAdError(ad: AdController) {}

    open fun onAdShowed(ad: AdController) = onAdShown(ad)
    open fun onAdShown(ad: AdController) = onAdShow(ad)
    open fun onAdShow(ad: AdController) {}
    /**
     * Show failures join the failure chain, so an onAdError override also receives them.
     */
    open fun onAdShowFailed(ad: AdController) = onAdFailed(ad)

    open fun onAdClicked(ad: AdController) = onAdClick(ad)
    open fun onAdClick(ad: AdController) {}
    open fun onAdSkipped(ad: AdController) = onAdSkip(ad)
    open fun onAdSkip(ad: AdController) {}

    open fun onAdClosed(ad: AdController) = onAdClose(ad)
    open fun onAdClose(ad: AdController) = onAdDismissed(ad)
    open fun onAdDismissed(ad: AdController) {}
    /**
     * These two callbacks sit in no chain and do nothing by default.
     */
    open fun onShowFallback(ad: AdController) {}
    open fun onCloseComplete(ad: AdController) {}

    open fun onAdFinished(ad: AdController) = onAdComplete(ad)
    open fun onAdComplete(ad: AdController) = onAdReward(ad)
    open fun onAdReward(ad: AdController) = onAdRewarded(ad)
    open fun onAdRewarded(ad: AdController) = onRewardVerified(ad)
    open fun onRewardVerified(ad: AdController) {}
}
