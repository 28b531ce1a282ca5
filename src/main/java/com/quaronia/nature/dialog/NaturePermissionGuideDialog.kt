/*
 * Shows a popup asking the user to grant the listed permissions in system settings, and reports
 * the outcome through an optional callback. Instances come only from the companion's show or
 * showWithCallback, which set the permissions and description before showing. After the settings
 * button is pressed, the next activity resume re-checks the permissions, reports true or false,
 * shows a toast and dismisses. The popup observes the activity lifecycle from view creation until
 * dismiss.
 */
package com.quaronia.nature.dialog

import android.Manifest
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.nature.R
import com.quaronia.nature.databinding.NatureDialogPermissionGuideBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.Callback2
import unnamed.PermissionChecker
import unnamed.PermissionSettings
import unnamed.UnitValue

/**
 * 权限引导弹窗
 */
class NaturePermissionGuideDialog private constructor(
    val activity: FragmentActivity,
    /**
     * 参数：是否获取全部权限
     */
    var resultCallback: Callback2<Boolean, UnitValue>? = null,
) : BasePopupWindow(activity), LifecycleEventObserver {

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var binding: NatureDialogPermissionGuideBinding

    /**
     * Resumes that happen before the settings button is pressed are ignored.
     */
    private var settingsClicked = false

    private var permissions: List<String> = emptyList()

    /**
     * Empty keeps the layout's own description text.
     */
    private var description: String = ""

    init {
        contentView = createPopupById(R.layout.nature_dialog_permission_guide)

        // Outside taps don't close it, so it closes through cancel or the resume check.
        isOutSideDismiss = false
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // Removed again in the dismiss override.
        activity.lifecycle.addObserver(this)

        binding = NatureDialogPermissionGuideBinding.bind(contentView)

        binding.cancelButton.setOnClickListener {
            resultCallback?.invoke(false)
            dismiss()
        }

        // The popup stays open; the flag makes the next ON_RESUME run the permission check.
        binding.settingsButton.setOnClickListener {
            PermissionSettings.openSettings(activity)
            settingsClicked = true
        }

    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        if (description.isNotEmpty()) {
            binding.descriptionText.text = description
        }

        // Exact manufacturer match; on other devices the tip keeps its layout visibility.
        if (Build.MANUFACTURER == "HUAWEI") {
            binding.huaweiTip.visibility = View.VISIBLE
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (settingsClicked) {

                    var message = "开启权限成功！快来体验功能吧!"

                    // If WRITE_SETTINGS is listed, Settings.System.canWrite alone decides the
                    // result and the other listed permissions are not checked.
                    val writeSettings = permissions.contains(Manifest.permission.WRITE_SETTINGS)

                    if (writeSettings) {
                        if (Settings.System.canWrite(Utils.getApp())) {
                            resultCallback?.invoke(true)
                        } else {
                            resultCallback?.invoke(false)
                            message = "权限设置失败"
                        }
                    } else {
                        // Otherwise every listed permission must be granted, and the denied ones
                        // are named in the failure toast.
                        val allGranted = PermissionChecker.checkAllGranted(permissions)
                        if (allGranted) {
                            resultCallback?.invoke(true)
                        } else {
                            resultCallback?.invoke(false)

                            val deniedPermissions = PermissionChecker.findDenied(permissions)

                            val models = PermissionChecker.formatNames(deniedPermissions)

                            message = "权限设置失败，请重新设置开启${models}权限"
                        }
                    }

                    ToastUtils.showShort(message)

                    // One check per settings visit; dismiss removes the observer so later resumes
                    // do nothing.
                    dismiss()
                }
            }

            else -> {

            }
        }
    }


    override fun dismiss() {
        activity.lifecycle.removeObserver(this)
        super.dismiss()
    }

    companion object {

        /**
         * 弹窗显示
         */
        fun show(activity: FragmentActivity, waitForGrantingList: List<String>, description: String) {
            // No callback is set here, so the result is shown only through the toast.
            val popup = NaturePermissionGuideDialog(activity)
            popup.permissions = waitForGrantingList
            popup.description = description
            popup.showPopupWindow()
        }

        fun showWithCallback(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            callback: Callback2<Boolean, UnitValue>? = null,
            description: String? = null
        ) {
            val popup = NaturePermissionGuideDialog(activity)
            popup.permissions = waitForGrantingList
            popup.resultCallback = callback

            // A null or empty description leaves the field empty, keeping the layout text.
            if (!description.isNullOrEmpty()) {
                popup.description = description
            }

            popup.showPopupWindow()
        }
    }

}
