/*
 * Unlock callback: when invoked, it marks the given bean unlocked first, so the list item it then
 * asks AgeChangeExecAct to refresh is rebound with the new state.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

/**
 * 解锁回调：将数据标记为已解锁并刷新对应位置
 */
class AgeChangeExecActInitEvent(
    private val ageChangeBean: AgeChangeBean,
    private val activity: AgeChangeExecAct,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // 1. 更新本地数据模型的解锁状态
        ageChangeBean.isUnlock = true
        // 2. 刷新指定位置
        AgeChangeExecAct.notifyItemChanged(activity, position)
    }
}
