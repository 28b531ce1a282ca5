/*
 * VIP dialog callback: onSuccess calls four no-op hooks in order and close calls onDismissed, so
 * implementers override only the hooks they need.
 */
package unnamed

/**
 * VIP弹窗的回调：开通成功 onSuccess，未开通关闭 close；各调用方覆盖的名字都汇到这两处
 */
interface GrantDialogListener {
    fun onSuccess() {
        onGrant()
        onGranted()
        onConfirm()
        onVipUnlocked()
    }

    fun onGrant() {}

    fun onGranted() {}

    fun onConfirm() {}

    fun onVipUnlocked() {}

    fun close() {
        onDismissed()
    }

    fun onDismissed() {}
}
