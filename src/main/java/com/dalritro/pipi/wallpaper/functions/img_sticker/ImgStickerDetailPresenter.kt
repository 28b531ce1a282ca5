/*
 * Runs the image-sticker screen. It picks a local image, uploads it to OSS, sends the OSS URL to a
 * request whose result is decoded from Base64 into a Bitmap, and saves a rendered view to storage.
 * It also fetches sticker categories and paged sticker lists, which go to the attached
 * ImgStickerView and to registered ImgStickerImageView listeners. The categories list is shared by
 * loadCategories and selectCategory, and selectedSticker shapes later sticker requests. Call
 * setView before loading so results reach the screen, and clearView when it goes away.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.ApiCallbacks
import unnamed.Analytics
import unnamed.ImgStickerImageView
import unnamed.ImgStickerView
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.MediaSaver
import unnamed.MineWorkApi
import unnamed.OssUploader
import unnamed.ReportClient
import unnamed.StringDecoder
import unnamed.UploadCallback

class ImgStickerDetailPresenter {

    /**
     * Nullable so late network callbacks after clearView are dropped through safe calls instead of
     * reaching a dead screen.
     */
    private var viewCallback: ImgStickerView? = null

    /**
     * Each registered listener gets every sticker page; adding the same listener twice makes it
     * get each page twice.
     */
    private var listeners = mutableListOf<ImgStickerImageView>()

    /**
     * Only selectCategory sets this; observers get the chosen CategoryBean.
     */
    val categoryLiveData = MutableLiveData<CategoryBean>()

    /**
     * Replaced as a whole on each successful loadCategories; selectCategory indexes into it.
     */
    private val categories = mutableListOf<CategoryBean>()

    /**
     * When not null, its materialId is added to every later loadStickers request.
     */
    var selectedSticker: ImgStickerBean? = null

    /* ------------------- 图片选择与上传 ------------------- */

    /**
     * 选择图片 SceneParam
     * @property scene 场景标识; Default: FunctionScene.IMG_STICKER
     */
    data class SceneParam(
        var scene: FunctionScene = FunctionScene.IMG_STICKER
    )

    /**
     * 捕获图片结果响应体
     * @property resultUrl 结果图片 URL
     */
    @Keep
    data class CaptureImgResultBean(
        var resultUrl: String = ""
    )

    /**
     * 位图回调接口
     */
    interface BitmapCallback {
        /**
         * 请求失败回调
         * @param e 错误类型
         */
        fun onError(e: TaskError)

        /**
         * 获取位图成功回调
         * @param bitmap 位图
         */
        fun onSuccess(bitmap: Bitmap)
    }

    /**
     * 选择并上传图片
     * @param activity 依附 Activity
     * @param sceneParam 场景参数
     * @param bitmapCallback 回调
     */
    fun pickMedia(activity: Activity, sceneParam: SceneParam, bitmapCallback: BitmapCallback) {
        // Wraps the caller's callback so Analytics is stopped on both outcomes, after uploadToOss
        // started it.
        val callback: BitmapCallback = object : BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                Analytics.stop()
                bitmapCallback.onSuccess(bitmap)
            }

            override fun onError(e: TaskError) {
                Analytics.stop()
                bitmapCallback.onError(e)
            }
        }
        // The picker always opens with the IMG_STICKER scene. sceneParam is only passed down the
        // upload chain.
        MediaPickerHelper.pickMedia(
            activity,
            MediaPickerHelper.SelectorParams(
                openScene = FunctionScene.IMG_STICKER,
                fromPage = PageTag("")
            ),
            object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    // Starts the chain uploadToOss, then requestCaptureImage, then decodeBitmap.
                    // Each step reports through the same wrapped callback.
                    uploadToOss(activity, sceneParam, media, callback)
                }

                override fun cancel() {
                }
            }
        )
    }

    // 上传图片到 OSS
    private fun uploadToOss(
        activity: Activity,
        sceneParam: SceneParam,
        media: LocalMedia,
        bitmapCallback: BitmapCallback
    ) {
        // Analytics starts only once an image has been picked, so cancelling the picker neither
        // starts nor stops it.
        Analytics.start(StringDecoder.decode(""), activity)

        // The remote path is the device prefix joined to the picked file's name, and the upload
        // reads the local cached file.
        val ossParameters = OssParameters().apply {
            this.ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            this.contentType = OssUploader.OssConfig.baseUrl
            this.path = media.cacheFileName
        }

        val uploadCallback = object : UploadCallback {
            override fun onSuccess(ossUrl: String) {
                Tag.logMessage(StringDecoder.decode("") + ossUrl)

                // 在上传成功后，调用相关请求（此处请求结果为图片资源）
                requestCaptureImage(activity, sceneParam, media, ossUrl, bitmapCallback)
            }

            override fun onFailed() {
                // An upload failure ends the chain here, and no request is sent.
                bitmapCallback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        }
        OssUploader.upload(activity, ossParameters, uploadCallback)
    }

    // 请求捕获图片结果图
    private fun requestCaptureImage(
        activity: Activity,
        sceneParam: SceneParam,
        media: LocalMedia,
        ossUrl: String,
        bitmapCallback: BitmapCallback
    ) {
        // The body carries the uploaded OSS URL and a fixed integer value of 1.
        val requestBody = JSONObject().apply {
            put(StringDecoder.decode(""), ossUrl)
            put(StringDecoder.decode(""), 1)
        }
        ReportClient().reportPurchase(
            requestBody,
            object : ApiCallbacks.JsonResponseCallback {
                override fun onSuccess(data: JSONObject?) {
                    // A null response gives a null bean, which goes to the error branch below.
                    val captureImgResponseBean =
                        data?.optString(StringDecoder.decode(""))
                            ?.let {
                                GsonUtils.fromJson(
                                    it,
                                    CaptureImgResultBean::class.java
                                )
                            }

                    // resultUrl is decoded as Base64 image data, not fetched. If the bean or its
                    // resultUrl is null, a toast is shown and TASK_EXECUTE_FAILED is reported.
                    captureImgResponseBean?.resultUrl?.let {
                        Tag.logMessage(StringDecoder.decode("") + it)

                        // 直接解码图片
                        decodeBitmap(activity, it, bitmapCallback)
                    } ?: run {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        bitmapCallback.onError(TaskError.TASK_EXECUTE_FAILED)
                    }
                }

                override fun onFailure(data: JSONObject?) {
                    // 调用相关请求异常
                    ToastUtils.showShort(StringDecoder.decode(""))
                    // A failed request shows the same kind of toast and the same error as a
                    // missing result.
                    bitmapCallback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }
        )
    }

    // 解码位图数据为位图
    private fun decodeBitmap(activity: Activity, data: String, bitmapCallback: BitmapCallback) {
        // The string must be Base64. Malformed input makes android.util.Base64.decode throw
        // IllegalArgumentException instead of calling the callback.
        val decode = Base64.decode(data, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are not a decodable image, and that case is
        // reported as TASK_EXECUTE_FAILED.
        val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            ?: return bitmapCallback.onError(TaskError.TASK_EXECUTE_FAILED)
        bitmapCallback.onSuccess(bitmap)
    }

    // 保存位图
    fun saveBitmap(activity: Activity, view: View) {
        // Captures the view as it is currently drawn, so whatever is composed on screen is what
        // gets saved.
        val bitmap = ConvertUtils.view2Bitmap(view)
        // Only the boolean result picks between the success dialog and a toast.
        val isSuccess = MediaSaver.saveBitmap(activity, bitmap)

        // 保存成功时，通过 Dialog 提示用户
        if (isSuccess) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /* ------------------- 具体逻辑处理 ------------------- */

    fun setView(viewCallback: ImgStickerView) {
        this.viewCallback = viewCallback
    }

    fun clearView() {
        this.viewCallback = null
    }

    fun loadCategories() {
        val requestBody = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // On success the stored categories are replaced and shown. On failure the view shows an
        // error and the stored list stays as it was.
        MineWorkApi.requestChangeCover(
            requestBody,
            object : ApiCallbacks.JsonResponseCallback {
                override fun onSuccess(data: JSONObject?) {
                    val list =
                        data?.optString(StringDecoder.decode(""))
                            ?.let {
                                // A null response becomes an empty list, so the view is still told
                                // to show zero categories.
                                GsonUtils.fromJson<ArrayList<CategoryBean>>(
                                    it,
                                    GsonUtils.getListType(CategoryBean::class.java)
                                )
                            } ?: emptyList()
                    categories.clear()
                    categories.addAll(list)

                    viewCallback?.showCategories(list)
                }

                override fun onFailure(data: JSONObject?) {
                    viewCallback?.showError()
                }
            }
        )
    }

    fun notifyStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        // Forwards a user's pick straight to the view. Unlike the auto-pick in loadStickers, it
        // does not check mode or page.
        viewCallback?.generateStickers(category, sticker)
    }

    fun selectCategory(index: Int) {
        // The index must lie in 0 until categories.size. Before loadCategories succeeds the list
        // is empty, so any index throws IndexOutOfBoundsException.
        val bean = categories[index]
        categoryLiveData.value = bean
    }

    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int = 10, mode: Int) {
        val requestBody = JSONObject().apply {
            // Null category codes are sent as empty strings, not left out.
            put(StringDecoder.decode(""), category.modelCode ?: "")
            put(StringDecoder.decode(""), category.categoryCode ?: "")
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)

            // The sticker's materialId is added only after a sticker has been assigned to
            // selectedSticker.
            selectedSticker?.let {
                put(StringDecoder.decode(""), it.materialId)
            }
        }
        MineWorkApi.requestUpdateWorks(
            requestBody,
            object : ApiCallbacks.JsonResponseCallback {
                override fun onSuccess(data: JSONObject?) {
                    val list =
                        data?.optString(StringDecoder.decode(""))
                            ?.let {
                                GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                                    it,
                                    GsonUtils.getListType(ImgStickerBean::class.java)
                                )
                            }
                                ?: arrayListOf<ImgStickerBean>()

                    // Listeners get the page, even when it is empty, before any auto-selection
                    // happens.
                    listeners.forEach {
                        it.onCategoryImagesLoaded(category, list)
                    }

                    // Only the first page in mode 0 picks a sticker automatically. For example,
                    // page 1 with three stickers generates the first one, while page 2, or mode 1,
                    // picks nothing. An empty first page also picks nothing.
                    if (mode == 0 && page == 1) {
                        var sticker: ImgStickerBean?
                        if (list.isNotEmpty()) {
                            sticker = list[0]
                        } else {
                            sticker = null
                        }
                        // 自动选中了第一个素材
                        sticker?.let {
                            viewCallback?.generateStickers(category, it)
                        }

                    }
                }

                override fun onFailure(data: JSONObject?) {
                }
            }
        )
    }

    fun addListener(listener: ImgStickerImageView) {
        // A listener stays registered until removeListener is called with the same instance.
        listeners.add(listener)
    }

    fun removeListener(listener: ImgStickerImageView) {
        listeners.remove(listener)
    }

}
