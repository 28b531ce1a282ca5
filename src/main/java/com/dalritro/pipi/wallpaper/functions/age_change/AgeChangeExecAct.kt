/*
 * Turns one picked photo younger or older at one of four ages and saves the result. onMediaPicked
 * passes the photo and direction through the intent. The page lists the original photo plus four
 * ages. Tapping an age that has no result uploads the photo to OSS, submits it with the age and
 * reports the outcome to AgeChangeExecActTaskCallback. The companion's notifyItemChanged and
 * onTaskSuccess let outside code refresh the private adapter or select a finished item. The
 * preview shows the selected item's result, or else the original, and save downloads the selected
 * result.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AppSettings
import unnamed.ImageDownloader
import unnamed.ImageLoader2
import unnamed.LoadingHelper
import unnamed.OssUploader
import unnamed.ReportClient
import unnamed.SaveCallback
import unnamed.TaskCallback
import unnamed.UploadCallback
import unnamed.VipPromptManager

/**
 * 年龄变换执行页：选择年龄 → 解锁 → 生成 → 保存
 */
class AgeChangeExecAct : BaseActivity() {

    /** 变换方向 */
    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            /**
             * Unknown codes fall back to CHANGE_TO_YOUNG; for example, fromCode(5) gives
             * CHANGE_TO_YOUNG.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"

        // 图库选图后打开执行页
        fun onMediaPicked(context: Context, media: LocalMedia, type: Type) {
            val intent = Intent(context, AgeChangeExecAct::class.java)
            intent.putExtra(EXTRA_MEDIA, media)
            // The type travels as its code and is read back through fromCode.
            intent.putExtra(EXTRA_TYPE, type.code)
            context.startActivity(intent)
        }

        fun notifyItemChanged(activity: AgeChangeExecAct, position: Int) {
            activity.adapter.notifyItemChanged(position)
        }

        fun onTaskSuccess(activity: AgeChangeExecAct, bean: AgeChangeBean) {
            // indexOf gives -1 when the bean is not in the list, and showSelected then does
            // nothing.
            activity.showSelected(activity.adapter.data.indexOf(bean))
        }
    }

    private val adapter = AgeChangeExecActAdapterFactory()
    /**
     * Read from the intent on first use; media is null when the extra is missing.
     */
    private val media by lazy { intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA) }
    private val type by lazy { Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code)) }
    private val scene
        get() = if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG

    override fun getLayoutId(): Int = R.layout.act_age_change_exec

    override fun initObservers() {
        super.initObservers()
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        val ages = if (type == Type.CHANGE_TO_OLD) listOf(50, 60, 70, 80) else listOf(5, 10, 15, 20)
        // Position 0 is the original-photo item (itemType 0). The ages fill positions 1 to 4; for
        // example, CHANGE_TO_OLD adds 50, 60, 70 and 80.
        val list = arrayListOf(AgeChangeBean(0, 0, "", itemType = 0))
        // 第一个年龄免费，其余需开通VIP
        ages.forEachIndexed { index, age -> list.add(AgeChangeBean(icon, age, age.toString(), vipStatus = if (index == 0) 0 else 1)) }
        findViewById<RecyclerView>(R.id.rvAge).apply {
            layoutManager = LinearLayoutManager(this@AgeChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@AgeChangeExecAct.adapter
        }
        adapter.setList(list)
        // Starts on the original photo, since no item has a result yet.
        showSelected(0)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<View>(R.id.btSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> onAgeClick(position) }
    }

    private fun onAgeClick(position: Int) {
        val bean = adapter.data[position]
        when {
            // The original item and ages already made only change the preview. Free ages, unlocked
            // ones, VIP users and users with free uses go straight to makeAge.
            bean.itemType == 0 || bean.ageChangeTaskBean != null -> showSelected(position)
            // VIP年龄：非会员且没有免费次数时先开通会员，免费次数在生成成功后扣除
            bean.vipStatus == 1 && !bean.isUnlock && !AppSettings.isVip() && !SpecialEffectsModuleHelper.hasFreeUse() ->
                VipPromptManager.showVipDialog(
                    this,
                    VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                    AgeChangeExecActGrantListener(AgeChangeExecActInitEvent(bean, this, position))
                )
            else -> makeAge(bean)
        }
    }

    // 上传原图并提交年龄变换任务
    private fun makeAge(bean: AgeChangeBean) {
        // Without a picked photo nothing happens, and the loading indicator is not shown either.
        val localMedia = media ?: return
        // Every outcome, the success and each of the three errors, goes through this one callback.
        val callback: TaskCallback = AgeChangeExecActTaskCallback(bean, this)
        LoadingHelper.show()
        OssUploader.upload(this, OssParameters().apply {
            ossFilePath = OssUploader.OssConfig.devicePath + localMedia.fileName
            contentType = OssUploader.OssConfig.baseUrl
            path = localMedia.realPath
        }, object : UploadCallback {
            override fun onSuccess(url: String) {
                // The request carries only the uploaded URL and the chosen age.
                val params = JSONObject().put("imageUrl", url).put("age", bean.age)
                ReportClient().reportAgeChange(params, object : ApiCallbacks.JsonResponseCallback {
                    override fun onSuccess(data: JSONObject?) {
                        val result = data?.let { GsonUtils.fromJson(it.optString(""), AgeChangeTaskBean::class.java) }
                        // No data, or a result with an empty resultUrl, counts as
                        // TASK_EXECUTE_FAILED. A failed request gives TASK_SUBMIT_FAILED and a
                        // failed upload gives OSS_UPLOAD_ERROR.
                        if (result == null || result.resultUrl.isEmpty()) callback.onError(TaskError.TASK_EXECUTE_FAILED)
                        else callback.onSuccess(result)
                    }

                    override fun onFailure(error: JSONObject?) {
                        callback.onError(TaskError.TASK_SUBMIT_FAILED)
                    }
                })
            }

            override fun onFailed() {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun showSelected(position: Int) {
        // Negative positions, such as a failed indexOf, are ignored.
        if (position < 0) return
        val url = adapter.data[position].ageChangeTaskBean?.resultUrl
        // A made result is loaded by its URL; otherwise the original photo's path is loaded as a
        // Uri.
        val model: Any = url ?: Uri.parse(media?.path ?: "")
        ImageLoader2.with(this).load(model).into(findViewById<ImageView>(R.id.imgPreView))
        adapter.selectedPosition = position
        // The whole list is redrawn so both the old and the new selection update.
        adapter.notifyDataSetChanged()
    }

    private fun saveResult() {
        // Saves only when the selected item has a result. The original item or an unmade age
        // returns silently, with no loading shown.
        val bean = adapter.data.getOrNull(adapter.selectedPosition) ?: return
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        LoadingHelper.show()
        ImageDownloader.saveImage(this, url, object : SaveCallback {
            override fun onSuccess() {
                LoadingHelper.dismiss()
                // The success dialog receives the scene name and the age, for example
                // AGE_CHANGE_OLD and "60".
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    unlockScene = scene.name
                    ageId = bean.age.toString()
                })
            }

            override fun onError(error: MediaSaveError) {
                LoadingHelper.dismiss()
                ToastUtils.showShort(error.message ?: "")
            }
        })
    }
}
