/*
 * Holds ad-related configuration as mutable integers with built-in defaults. Its toString formats
 * only five of the list and probability fields into one string.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class AppConfigBean {
    var newUserGiftShowAdTime = 0

    var listN21Ad_sm = 7
    var listFixedAd_sm = 3
    var detailListScrollN21Ad_sm = 8
    var close4ImgSelectProbability_sm = 30
    var close4UnlockDialogProbability_sm = 30
    var popAd4FirstPageTimeByUserActive = 30

    var intervalTime4FirstPageAd = 30
    var timeForAdVideoFaceChange = 5
    var timeForAdTransitionPage = 5
    var timeForAdFirstMakeSuccess = 5
    var newUserGiftCloseViewTime = 4
    var outTime4LoadAd = 10

    override fun toString(): String {
        // Each of the five values follows a decoded label, and a closing parenthesis is appended
        // after the last one.
        return "${StringDecoder.decode("")}" +
                "${listN21Ad_sm}" +
                "${StringDecoder.decode("")}" +
                "${listFixedAd_sm}" +
                "${StringDecoder.decode("")}" +
                "${detailListScrollN21Ad_sm}" +
                "${StringDecoder.decode("")}" +
                "${close4ImgSelectProbability_sm}" +
                "${StringDecoder.decode("")}" +
                "${close4UnlockDialogProbability_sm})"
    }
}
