/*
 * Forwards the ad-unlock dialog's two choices to SpecialEffectsModuleHelper with the activity,
 * params and action callback it was built with: onSet goes to showAdThenEffect with true, and
 * onClose goes to showAdOnNoFirstClose4UnLockDialog.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog

/**
 * 广告解锁弹窗的选择：看激励视频换一次免费次数，或关闭
 */
class AdsUnlockDialogCallback(
    private val activity: Activity,
    private val params: MakeEffectsExtParams,
    private val callback: SpecialEffectsModuleHelper.ActionCallback
) : AdsUnlockedDialog.DialogListener {
    override fun onSet() {
        SpecialEffectsModuleHelper.showAdThenEffect(activity, true, params, callback)
    }

    override fun onClose() {
        SpecialEffectsModuleHelper.showAdOnNoFirstClose4UnLockDialog(activity, params, callback)
    }
}
