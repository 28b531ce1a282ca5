/*
 * Requests runtime permissions: it asks directly until a persisted denial count reaches a
 * threshold, and after that shows a dialog that can open a system page for the app instead. Each
 * request method first checks PermissionUtils.isGranted, then compares the count with
 * denialThreshold, then shows the pre-request dialog, and only then calls PermissionUtils, with a
 * hint dialog on screen while the system prompt is up. Denial callbacks increase the count in
 * SPUtils, so the counts survive app restarts, and they pick between calling callback.onDenied and
 * showing the RequestPermissionDialog. The hintDialog field is shared by every request, so only
 * one hint dialog is tracked at a time.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.AppSettings
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 自然权限申请 (拒绝次数达到阈值后改为弹出权限说明弹窗)
 */
object NaturePermissionHelper {

    /**
     * Weak so that the helper object does not keep a dismissed dialog, and its Activity, alive; if
     * it has been collected, the dismiss calls do nothing.
     */
    private var hintDialog: WeakReference<PermissionHintDialog>? = null

    /**
     * These are passed to startActivityForResult, so the host Activity has to match them in its
     * result handling; they are var, so changing one affects every later request.
     */
    object RequestCodes {
        var storageRequestCode = 0x10001
        var cameraRequestCode = 0x10002
    }


    /**
     * 请求读写权限
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback,
        requestTitle: String,
        requestInfo: String,
        deniedDialogTitle: String,
        deniedDialogInfo: String
    ) {

        // If already granted, no dialog is shown and the denial count is left as it is.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))
        ) {
            // 已经有权限
            callback.onGranted()
            return
        }

        if (getStorageDeniedCount() >= denialThreshold) {
            // 拒绝次数已达到阈值，弹出权限说明弹窗
            showStorageRequestDialog(
                mActivity,
                deniedDialogTitle,
                deniedDialogInfo,
                RequestCodes.storageRequestCode,
                callback
            )
            return
        }

        // 拒绝次数未达到阈值

        // 申请前的说明弹窗
        doBefore2RequestPermission(mActivity, requestTitle, requestInfo) {
            // 请求权限
            showHintDialog(mActivity, requestInfo)
            // The hint dialog is shown before the request and dismissed in both
            // StorageRequestCallback branches.
            PermissionUtils
                .permission(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .callback(
                    StorageRequestCallback(
                        callback,
                        mActivity,
                        requestTitle,
                        requestInfo
                    )
                )
                .request()
        }

    }

    /**
     * 请求相机（摄像头）权限
     */
    fun requestPermission4Camera(mActivity: Activity, callback: PermissionCallback) {
        // Same flow as requestPermission4RW, but it uses the camera counter and builds its dialog
        // texts inside the method.
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            // 已经有权限
            callback.onGranted()
            return
        }

        if (getCameraDeniedCount() >= denialThreshold) {
            // 拒绝次数已达到阈值，弹出权限说明弹窗
            showStorageRequestDialog(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }

        // 拒绝次数未达到阈值

        // 申请前的说明弹窗
        doBefore2RequestPermission(
            mActivity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            callback = {
                // 请求权限
                showHintDialog(mActivity, StringDecoder.decode(""))
                PermissionUtils
                    .permission(StringDecoder.decode(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        // The count is increased before it is read, so the first denial reads 1
                        // and reports onDenied; the second reads 2 and opens the explanation
                        // dialog.
                        override fun onDenied() {
                            dismissHintDialog()
                            // 拒绝+1
                            increaseCameraDeniedCount()

                            val ii = getCameraDeniedCount()
                            // 拒绝次数为 0 或 1 时，直接回调拒绝
                            if (ii == 0 || ii == 1) {
                                callback.onDenied()
                            } else {
                                showStorageRequestDialog(
                                    mActivity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }

                        // A grant does not reset the camera denial count.
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }
                    }).request()
            }
        )
    }

    private fun dismissHintDialog() {
        hintDialog?.get()?.dismiss()
    }

    /**
     * Any hint dialog that is still tracked is dismissed first, so a repeated request does not
     * stack two of them.
     */
    private fun showHintDialog(context: Context, preRequestInfo: String) {
        hintDialog?.get()?.dismiss()
        hintDialog = WeakReference(
            PermissionHintDialog(
                context,
                preRequestInfo
            )
        )
        // With zero duration and no animation, the hint appears at once behind the system
        // permission prompt.
        PopupBuilder.Builder(context)
            .animationDuration(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialog!!.get())
            .show()
    }

    /**
     * The same dialog serves both counters; requestCode is what tells the later activity result
     * apart.
     */
    private fun showStorageRequestDialog(
        context: Activity,
        deniedDialogTitle: String,
        deniedDialogInfo: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        RequestPermissionDialog.show(
            context,
            deniedDialogTitle,
            deniedDialogInfo,
            StorageDialogCallback(
                context,
                requestCode,
                callback
            )
        )
    }

    /**
     * The Boolean handed to callback is ignored by both request lambdas; the request runs whenever
     * callback is invoked.
     */
    private fun doBefore2RequestPermission(
        context: Activity,
        preRequestTitle: String,
        preRequestInfo: String,
        callback: (Boolean) -> Unit
    ) {
        // Before the privacy agreement, callback runs at once, so the permission request goes
        // ahead with no pre-request dialog.
        if (!AppSettings.isPrivacyAgreed()) {
            // 未同意协议时跳过说明弹窗
            callback.invoke(true)
            return
        }

        // When callback runs depends on Before2RequestPermissionDialog, which receives it
        // unchanged.
        Before2RequestPermissionDialog(
            context,
            preRequestTitle,
            preRequestInfo,
            callback
        ).also {
            PopupBuilder
                .Builder(context)
                .asCustom(it)
                .show()
        }
    }

    // 以应用包名为 Uri 启动页面，并等待结果
    fun startPackageActivity(context: Activity, requestCode: Int) {
        // Any exception while building or starting the intent is printed and swallowed, so the
        // caller gets no result and no callback.
        try {
            val intent = Intent(StringDecoder.decode(""))
            val uri = Uri.fromParts(
                StringDecoder.decode(""),
                context.packageName,
                null
            ) //注意这里是包名
            intent.data = uri
            // The result arrives only in the Activity's onActivityResult with requestCode; this
            // helper never calls PermissionCallback for it.
            context.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the request title and info so that a later denial can show the explanation dialog
     * again with the same texts.
     */
    private class StorageRequestCallback(
        private val callback: PermissionCallback,
        private val context: Activity,
        private val requestTitle: String,
        private val requestInfo: String
    ) : PermissionUtils.FullCallback {
        override fun onGranted(granted: MutableList<String>) {
            dismissHintDialog()
            callback.onGranted()
        }

        /**
         * Forever-denied and plainly denied lists are treated the same; both add one to the
         * counter.
         */
        override fun onDenied(
            deniedForever: MutableList<String>,
            denied: MutableList<String>
        ) {
            // The counting and the dialog choice are posted to the main looper 50 ms after the
            // hint is dismissed.
            dismissHintDialog()
            // 拒绝
            Handler(Looper.getMainLooper()).postDelayed({
                // 拒绝次数+1
                increaseStorageDeniedCount()

                // Example: threshold 2, first denial gives 0→1 and onDenied; the next denial gives
                // 2 and the dialog; the next request finds 2 ≥ 2 and skips the system prompt.
                val ii = getStorageDeniedCount()
                // 拒绝次数为 0 或 1 时，直接回调拒绝
                if (ii == 0 || ii == 1) {
                    callback.onDenied()
                } else {
                    // 大于1次时，弹出权限说明弹窗
                    showStorageRequestDialog(
                        context,
                        requestTitle,
                        requestInfo,
                        RequestCodes.storageRequestCode,
                        callback
                    )
                }

            }, 50)
        }
    }

    /**
     * Bridges the explanation dialog's two buttons to the settings launch and to the caller's
     * denial callback.
     */
    private class StorageDialogCallback(
        private val context: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback
    ) : RequestPermissionDialog.Callback2 {
        /**
         * Confirming calls no PermissionCallback method; the outcome comes only through the
         * Activity result.
         */
        override fun onConfirm() {
            NaturePermissionHelper.startPackageActivity(
                context,
                requestCode
            )
        }

        /**
         * Cancelling reports denial but leaves the counter unchanged.
         */
        override fun onCancel() {
            callback.onDenied()
        }
    }

    /**
     * Defaults to 0 when the key has never been written, and it reads the default SPUtils
     * instance.
     */
    fun getStorageDeniedCount(): Int {
        return SPUtils.getInstance().getInt(storageDeniedCountKey, 0)
    }

    val storageDeniedCountKey: String = StringDecoder.decode("")
    val cameraDeniedCountKey: String = StringDecoder.decode("")
    fun getCameraDeniedCount(): Int {
        return SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)
    }

    /**
     * Read and write are separate steps, so two calls at the same time may add only one.
     */
    fun increaseStorageDeniedCount() {
        val edit = SPUtils.getInstance()
        edit.put(storageDeniedCountKey, getStorageDeniedCount() + 1)
    }

    fun increaseCameraDeniedCount() {
        val edit = SPUtils.getInstance()
        edit.put(cameraDeniedCountKey, getCameraDeniedCount() + 1)
    }

    // 拒绝次数达到该值后不再直接申请权限，vivo 上为 1
    private val denialThreshold: Int = if (RomUtils.isVivo())
        /**
         * Example: on vivo, one denial makes the count 1 ≥ 1, so the next request goes straight to
         * the explanation dialog.
         */
        1
    else
        2

    /**
     * Only one of the two methods is called per request path, and neither one reports which
     * permissions were granted.
     */
    interface PermissionCallback {
        fun onGranted()

        fun onDenied()
    }
}
