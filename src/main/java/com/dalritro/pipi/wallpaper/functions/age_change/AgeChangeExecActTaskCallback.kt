/*
 * Handles the outcome of an age-change task, dismissing the LoadingHelper indicator on both paths.
 * An error shows a short toast. A success consumes one free use, stores the result on the bean,
 * and then passes the bean to AgeChangeExecAct.onTaskSuccess.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.LoadingHelper
import unnamed.StringDecoder
import unnamed.TaskCallback

/**
 * 年龄变换任务完成的回调
 */
class AgeChangeExecActTaskCallback(
    private val ageChangeBean: AgeChangeBean,
    private val activity: AgeChangeExecAct
) : TaskCallback {

    override fun onError(error: TaskError) {
        LoadingHelper.dismiss()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    override fun onSuccess(result: AgeChangeTaskBean) {
        LoadingHelper.dismiss()
        SpecialEffectsModuleHelper.consumeFreeUse()
        // The result is stored before onTaskSuccess runs, so the activity receives a bean that
        // already carries it.
        ageChangeBean.ageChangeTaskBean = result
        AgeChangeExecAct.onTaskSuccess(activity, ageChangeBean)
    }

}
