/*
 * Holds VIP prompt state for the process, plus helpers around it. The date-validity and
 * dialog-shown flags live only in this object, while today's formatted date is stored through
 * SPUtils so that isNewDay can compare against it later; reading isNewDay can also clear the
 * validity flag. One cache file under the app's external files folder is filled by downloadFile
 * and read by getCacheFile, and showVipDialog picks a dialog from the user's VIP state.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VipPromptManager {

    /**
     * Preference key shared by saveTodayDate, which writes it, and checkSavedDate, which reads it.
     */
    private val dateKey = StringDecoder.decode("")

    @JvmField
    val PROMPT_KEY: String = StringDecoder.decode("")

    /**
     * Starts true and becomes false only through setDateValid or when checkSavedDate finds a saved
     * date other than today.
     */
    private var dateValid = true

    /**
     * 是否显示过dialog
     */
    private var dialogShown = false

    /**
     * 设置当前日期是否合法
     */
    fun setDateValid(valid: Boolean) {
        dateValid = valid
    }

    /**
     * downloadFile and getCacheFile both build the path here, so they refer to the same file.
     */
    private fun buildCachePath(context: Context): String {
        val baseFolder = context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath
        return "$baseFolder${File.separator}${StringDecoder.decode("")}"
    }

    /**
     * 当前日期合法
     */
    val isDateValid: Boolean
        get() = this.dateValid

    /**
     * 是否显示过dialog
     */
    fun getIsDialogShown(): Boolean {
        return dialogShown
    }

    /**
     * 标记已显示dialog
     */
    fun markDialogShown() {
        this.dialogShown = true
    }

    /**
     * These aliases link dialog events to the flag: showing sets it and dismissing clears it.
     */
    fun onDialogShown() = markDialogShown()

    fun onDialogDismissed() = resetDialogShown()

    val instance: VipPromptManager
        get() = this

    /**
     * 重置dialog
     */
    fun resetDialogShown() {
        this.dialogShown = false
    }

    private fun getTodayString(): String {
        // A fixed locale keeps the formatted string the same whatever the device language is.
        val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return dateFormat.format(Date())
    }

    /**
     * 保存当前日期
     */
    fun saveTodayDate() {
        val dateString = getTodayString()
        SPUtils.getInstance().put(dateKey, dateString)
    }

    /**
     * True when no date has been saved and when the saved date differs from today; only an exact
     * match with today gives false.
     */
    val isNewDay: Boolean
        get() =  !checkSavedDate()

    /**
     * 校验保存的日期是否合法(校验日期是否发生了变化)
     */
    private fun checkSavedDate(): Boolean {
        val savedDateFlag = SPUtils.getInstance().getString(dateKey)
        // A missing or empty stored value counts as no match but leaves dateValid unchanged.
        if (TextUtils.isEmpty(savedDateFlag)) {
            return false
        }
        val currentDateString = getTodayString()
        if (savedDateFlag == currentDateString) {
            return true
        }
        // Example: a date saved yesterday makes isNewDay true, and after that read isDateValid is
        // false.
        dateValid = false
        return false
    }

    /**
     * [downloadFile]
     * 下载文件到缓存路径，完成或失败后回调
     */
    fun downloadFile(context: Context, url: String, onComplete: () -> Unit) {
        val targetPath = buildCachePath(context)
        val targetFile = File(targetPath)
        // Deletes any earlier copy before the new download starts; the result of the delete is
        // ignored.
        if (targetFile.exists()) targetFile.delete()
        DownloadManager2.getInstance()
            .setUrl(url)
            .setPath(targetPath)
            .setListener(object : DownloadListener2() {
                // Start, progress, cancel and retry events are ignored, so a cancelled download
                // never calls onComplete.
                override fun onStart(download: Download?, soFarBytes: Int, totalBytes: Int) {}
                override fun onProgress(download: Download?, soFarBytes: Int, totalBytes: Int) {}

                // onComplete runs on both success and error, so it only means the attempt ended;
                // getCacheFile tells whether a file is present.
                override fun onComplete(download: Download?) {
                    Tag.logMsg("${StringDecoder.decode("")}$url)", StringDecoder.decode(""))
                    onComplete.invoke()
                }

                override fun onCancel(download: Download?) {}
                override fun onError(download: Download?, e: Throwable?) {
                    Tag.logMsg("${StringDecoder.decode("")}$url)", StringDecoder.decode(""))
                    onComplete.invoke()
                }

                override fun onRetry(download: Download?, status: Int, retry: Int) {}

            })
            .start()
    }

    fun getCacheFile(context: Context): File? {
        val cachePath = buildCachePath(context)
        val cacheFile = File(cachePath)
        // Returns null when nothing has been downloaded yet or after downloadFile has deleted the
        // old copy.
        if (!cacheFile.exists()) return null
        return cacheFile
    }

    /**
     * 总会显示弹窗
     */
    fun showVipDialog(
        activity: Activity,
        vipParams: VipViewCommon.VipParams = VipViewCommon.VipParams(),
        rewardCallback: DialogCallback = object : DialogCallback {}
    ) {
        // VIP users see their status dialog; everyone else sees the grant dialog, which is the
        // only one that receives rewardCallback.
        if (AppSettings.isVip()) {
            VipStateDialog.show(activity, vipParams)
        } else {
            GrantVipDialog.show(activity, vipParams, rewardCallback)
        }
    }

}
