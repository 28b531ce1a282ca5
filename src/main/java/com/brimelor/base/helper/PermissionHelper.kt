/*
 * Runs the read/write and camera runtime-permission flows for an Activity, choosing between the
 * system prompt and a fallback dialog based on denial counters stored in SharedPreferences. Each
 * request method first reports onGranted if the permission is already held, then compares the
 * stored count with deniedThreshold. Below the threshold, a pre-request dialog (skipped until
 * privacy is agreed) leads to a hint overlay, an analytics event and the PermissionUtils request.
 * A system denial increments the counter before the code chooses between onDenied and the fallback
 * dialog, whose confirm button calls startPackageIntent with the matching request code.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

object PermissionHelper {

    @JvmField
    val rwDeniedCountKey = StringDecoder.decode("")
    @JvmField
    val cameraDeniedCountKey = StringDecoder.decode("")

    /**
     * Weakly held so this singleton doesn't keep a dialog and its Context alive; showHintDialog
     * replaces it and dismissHintDialog reads it, doing nothing when the reference is null or
     * cleared.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    // vivo 系统特殊处理：拒绝 1 次即视为永久拒绝
    private val deniedThreshold = if (RomUtils.isVivo()) 1 else 2

    /**
     * Request codes handed to startActivityForResult by the fallback dialog, so the Activity's
     * result handler can tell a read/write return (0x10001) from a camera return (0x10002).
     */
    object RequestCodes {
        var rwRequestCode: Int = 0x10001
        var cameraRequestCode: Int = 0x10002
    }

    /**
     * Result contract for both request methods: onGranted when the permission is already held or
     * has just been granted, onDenied when the user declines the system prompt while under the
     * fallback count or cancels the fallback dialog.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Places a pre-request dialog in front of the system prompt; the callback receives the Boolean
     * that the dialog reports.
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        message: String,
        callback: (Boolean) -> Unit,
    ) {

        // Before privacy consent no dialog is shown and the flow continues at once with true.
        if (!AppSettings.isPrivacyAgreed()) {
            callback.invoke(true)
            return
        }

        PopupBuilder.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(
                    activity,
                    title,
                    message,
                ) {
                    callback.invoke(it)
                }
            )
            .show()

    }

    /**
     * Read-modify-write on SharedPreferences: reads the stored value (0 if absent), adds one and
     * writes it back, so a stored 1 becomes 2.
     */
    fun incrementRwDeniedCount() {
        val count = getRwDeniedCount() + 1
        SPUtils.getInstance().put(rwDeniedCountKey, count)
    }

    fun incrementCameraDeniedCount() {
        val count = getCameraDeniedCount() + 1
        SPUtils.getInstance().put(cameraDeniedCountKey, count)
    }

    /**
     * Both counters default to 0 when never written, which keeps a fresh install below either
     * threshold value (1 or 2).
     */
    fun getRwDeniedCount(): Int = SPUtils.getInstance().getInt(rwDeniedCountKey, 0)
    fun getCameraDeniedCount(): Int = SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)

    /**
     * 显示权限引导 Dialog
     * @param context Context 上下文
     * @param message String 提示消息
     */
    private fun showHintDialog(context: Context, message: String) {
        // 先关闭已存在的 Dialog
        hintDialogRef?.get()?.dismiss()

        // A new dialog is built on every call and the reference is replaced; the previous one was
        // dismissed just above, so overlays from repeated requests don't stack.
        hintDialogRef = WeakReference(
            PermissionHintDialog(
                context,
                message,
            )
        )
        PopupBuilder.Builder(context)
            .offsetY(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(
                hintDialogRef!!.get()!!
            )
            .show()
    }

    /**
     * 关闭权限引导 Dialog
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * 以当前应用包名为数据启动 Intent，结果按 requestCode 返回
     */
    fun startPackageIntent(activity: Activity, requestCode: Int) {
        // Failures to resolve or launch the activity are caught and only printed, so neither
        // PermissionCallback method fires on that path.
        try {
            val intent = Intent(StringDecoder.decode(""))
            // The data Uri carries this app's package name as its scheme-specific part, with no
            // fragment.
            intent.data = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fallback path, used once the stored denial count has reached the threshold or right after a
     * system denial that pushes it past 1.
     */
    private fun showRequestDialog(
        activity: Activity,
        title: String,
        message: String,
        requestCode: Int,
        callback: PermissionCallback,
    ) {
        RequestPermissionDialog.show(
            activity,
            title,
            message,
            object : RequestPermissionDialog.Callback2 {
                // Confirm calls no PermissionCallback method here; the outcome has to be handled
                // by the Activity when the result for requestCode comes back.
                override fun onConfirm() {
                    startPackageIntent(activity, requestCode)
                }

                // Cancel ends the flow as a denial and leaves the stored counter unchanged.
                override fun onCancel() {
                    callback.onDenied()
                }
            }
        )
    }

    /**
     * 请求读写权限统一入口
     * 策略：
     * 1. 已授权 -> 回调 onGranted
     * 2. 拒绝次数 >= 阈值 -> 弹出 RequestPermissionDialog
     * 3. 未达阈值 -> 经 Before2RequestPermissionDialog 回调后显示提示并调用系统权限弹窗
     * 4. 系统弹窗拒绝 -> 累计拒绝次数
     * 5. 累计拒绝次数为 0 或 1 -> 回调 onDenied，否则弹出 RequestPermissionDialog
     */

    fun requestPermission4RW(
        activity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        // A permission that is already held ends the whole flow here: no dialogs, no analytics and
        // no counter changes.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        val deniedCount = getRwDeniedCount()
        // Example: on a non-vivo ROM with two stored denials, 2 >= 2, so the system prompt is not
        // shown again and the fallback dialog opens instead.
        if (deniedCount >= deniedThreshold) {
            showRequestDialog(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.rwRequestCode,
                callback
            )
            return
        }

        // Everything below runs inside the pre-request callback, so it waits until that dialog
        // reports back, or runs at once before privacy consent.
        doBefore2RequestPermission(
            activity = activity,
            title = StringDecoder.decode(""),
            message = StringDecoder.decode(""),
        ) {
            // The hint overlay stays up while the system prompt is showing and is dismissed in
            // both result branches below.
            showHintDialog(
                activity,
                StringDecoder.decode("")
            )

            // Analytics event logged just before the system request, tagged with values that
            // FunctionSceneHelper derives from params.scene.
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    functionScene = FunctionSceneHelper.sceneLabel(params.scene),
                    dualFace = FunctionSceneHelper.dualFaceCode(params.scene),
                )
            )

            // Both decoded permissions are requested in one call and answered through a single
            // SimpleCallback.
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        AnalyticsTracker3.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsTracker3.buildJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                functionScene = FunctionSceneHelper.sceneLabel(params.scene),
                                dualFace = FunctionSceneHelper.dualFaceCode(params.scene),
                            )
                        )
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        // The counter is bumped before it is read back below, so the value checked
                        // already includes this denial.
                        incrementRwDeniedCount()
                        AnalyticsTracker3.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsTracker3.buildJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                functionScene = FunctionSceneHelper.sceneLabel(params.scene),
                                dualFace = FunctionSceneHelper.dualFaceCode(params.scene),
                            )
                        )
                        val count = getRwDeniedCount()
                        // Example: the first denial stores 1, so onDenied is called; a second
                        // denial stores 2 and opens the fallback dialog right away. On vivo the
                        // next call after the first denial already meets the threshold of 1 and
                        // skips the system prompt.
                        if (count == 0 || count == 1) {
                            callback.onDenied()
                        } else {
                            showRequestDialog(
                                activity,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                RequestCodes.rwRequestCode,
                                callback
                            )
                        }
                    }
                })
                .request()
        }
    }

    /**
     * Camera counterpart of requestPermission4RW with the same steps, using one permission, the
     * camera counter and cameraRequestCode.
     */
    fun requestPermission4Camera(
        activity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        val deniedCount = getCameraDeniedCount()
        // The threshold is shared with the read/write flow but counted separately, so read/write
        // denials never push camera requests into the fallback.
        if (deniedCount >= deniedThreshold) {
            showRequestDialog(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }

        doBefore2RequestPermission(
            activity = activity,
            title = StringDecoder.decode(""),
            message = StringDecoder.decode(""),
        ) {
            showHintDialog(
                activity,
                StringDecoder.decode("")
            )

            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    functionScene = FunctionSceneHelper.sceneLabel(params.scene),
                    dualFace = FunctionSceneHelper.dualFaceCode(params.scene),
                )
            )

            // Only one permission is requested here, so the system prompt covers a single grant.
            PermissionUtils.permission(StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        AnalyticsTracker3.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsTracker3.buildJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                functionScene = FunctionSceneHelper.sceneLabel(params.scene),
                                dualFace = FunctionSceneHelper.dualFaceCode(params.scene),
                            )
                        )
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        incrementCameraDeniedCount()
                        AnalyticsTracker3.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsTracker3.buildJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                functionScene = FunctionSceneHelper.sceneLabel(params.scene),
                                dualFace = FunctionSceneHelper.dualFaceCode(params.scene),
                            )
                        )
                        // Mirrors the read/write branch: a count of 0 or 1 reports onDenied, and
                        // higher counts open the fallback dialog with cameraRequestCode.
                        val count = getCameraDeniedCount()
                        if (count == 0 || count == 1) {
                            callback.onDenied()
                        } else {
                            showRequestDialog(
                                activity,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                RequestCodes.cameraRequestCode,
                                callback
                            )
                        }
                    }
                })
                .request()
        }
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag
    )
}
