/*
 * A view model for an image matting edit screen. A picked LocalMedia is uploaded to OSS, and the
 * returned URL is sent in a JSON request. The Base64 image in the reply is decoded into a Bitmap
 * and published through LiveData. Category and material lists come from an asset JSON file;
 * choosing a category by id replaces the materials and publishes the chosen item. Each observable
 * is a private MutableLiveData behind a read-only getter. Callbacks publish with postValue, which
 * may be called from any thread.
 */
package com.brabevia.show.main.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import org.json.JSONObject
import unnamed.AnalyticsTracker3
import unnamed.ApiCallbacks
import unnamed.AppDispatchers
import unnamed.LoadingHelper
import unnamed.OssUploader
import unnamed.ReportClient
import unnamed.UploadCallback

class YueDongImageMattingDetailVM : ViewModel() {
    val pageTitle = "抠图换背景编辑页"
    var sourcePath: String? = null
    var guideEnabled = true
    var firstLoad = true
    var processing = false
    var classListLoaded = false
    var resultReady = false
    var uploading = false
    /**
     * Despite its name, this holds the category id string assigned in getImageMattingClassIdList;
     * encodeImageToBase64 does not write to it.
     */
    var encodedImage: String? = null
    var classifyId: String? = null
    var showResult = false

    var currentTabId: String? = null

    /**
     * Filled only by getLocalImageMattingTabList and kept equal to the list it posts to
     * classListObservable.
     */
    val classItems = ArrayList<YueDongImageMattingListDataItem>()

    /**
     * Replaced wholesale with the material list of the category chosen in
     * getImageMattingClassIdList.
     */
    val materials = ArrayList<YueDongImageMattingMaterial>()
    var isReplacing = false
    var categoryName: String? = null
    var templateId: String? = null
    companion object {
        private const val tag = "HuoLiImageMattingDetailVM"
        private const val tabListKey = "imageMattingTabList"
    }


    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateObservable: LiveData<Boolean> get() = loadingState

    private val classListLiveData = MutableLiveData<List<YueDongImageMattingListDataItem>>()
    val classListObservable: LiveData<List<YueDongImageMattingListDataItem>>
        get() = classListLiveData

    private val selectedClassItemLiveData = MutableLiveData<YueDongImageMattingListDataItem>()
    val selectedClassItemObservable: LiveData<YueDongImageMattingListDataItem> get() = selectedClassItemLiveData

    private val resultBitmapLiveData = MutableLiveData<Bitmap>()
    val resultBitmapObservable: LiveData<Bitmap> get() = resultBitmapLiveData

    private val messageLiveData = MutableLiveData<String>()
    val messageObservable: LiveData<String> get() = messageLiveData

    var currentPage = 1

    /**
     * Uses value rather than postValue, so this must run on the main thread.
     */
    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun setLoadingShown(shown: Boolean) {
        processing = shown
    }

    fun setMattingEnabled(enabled: Boolean) {
        showResult = enabled
    }

    fun setMattingRunning(running: Boolean) {
        uploading = running
    }

    fun reportEvent(event: String) {
        AnalyticsTracker3.trackEvent(event)
    }
    fun uploadMedia(localMedia: LocalMedia) {
        uploadToOss(localMedia)
    }

    /**
     * Empty until getImageMattingClassIdList first runs, then reused, so that method parses the
     * asset file only once.
     */
    var classList = emptyList<YueDongImageMattingListDataItem>()

    /**
     * Shows the loading helper, then uploads the cached local file to a remote path made of the
     * config's device path plus the media's file name. On success the URL goes to startMatting; on
     * failure a message is posted and loading is cleared.
     */
    private fun uploadToOss(localMedia: LocalMedia) {
        LoadingHelper.show()
        val ossParameters = OssParameters().also { parameters ->
            val config = OssUploader.OssConfig
            parameters.ossFilePath = config.devicePath + localMedia.getFileName()
            parameters.contentType = config.baseUrl
            parameters.path = localMedia.getCacheFileName()
        }
        OssUploader.upload(
            Utils.getApp(),
            ossParameters,
            object : UploadCallback {
                override fun onSuccess(url: String) {
                    Tag.logWithTag("图片上传成功，连接为 $url")
                    startMatting(url)
                }

                override fun onFailed() {
                    messageLiveData.postValue("处理照片失败")
                    loadingState.postValue(false)
                }
            },
        )

    }


    /**
     * Sends the uploaded URL with imageType 1. On success, the reply's "data" string is parsed
     * into NatureImgResultUrlBean and its resultUrl is treated as Base64 image data. A null
     * response takes the same path as onFailure. When data or resultUrl is missing, neither a
     * bitmap nor a message is posted.
     */
    private fun startMatting(url: String) {
        val jsonRequest = JSONObject().apply {
            put("image", url)
            put("imageType", 1)
        }
        ReportClient().reportPurchase(jsonRequest, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                response?.let { json ->
                    val data = GsonUtils.fromJson<NatureImgResultUrlBean>(
                        json.optString("data"),
                        NatureImgResultUrlBean::class.java,
                    )

                    data?.let { data ->
                        data.resultUrl?.let { processedImage ->
                            Tag.logWithTag("抠图任务执行完成： $processedImage")
                            decodeAndPostBitmap(processedImage)
                        }

                    }
                } ?: run {
                    ToastUtils.showShort("图片处理异常")
                    messageLiveData.postValue("处理照片失败, 请尝试更换仅单人像的图片")
                    loadingState.postValue(false)
                }
            }

            override fun onFailure(response: JSONObject?) {
                ToastUtils.showShort("图片处理异常")
                messageLiveData.postValue("处理照片失败, 请尝试更换仅单人像的图片")
                loadingState.postValue(false)
            }
        })
    }

    /**
     * Reads the file through a content Uri into bytes; NO_WRAP yields one line with no newline
     * characters.
     */
    private fun encodeImageToBase64(imagePath: String): String {
        val file = File(imagePath)
        val uri = UriUtils.file2Uri(file)
        val imageBytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
    }


    /**
     * Prints the stack trace and returns null when the asset can't be opened; both callers pass
     * the result straight into use.
     */
    private fun openAssetReader(context: Context, assetName: String): InputStreamReader? {
        return try {
            InputStreamReader(context.getResources().getAssets().open(assetName))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 按 id 选取分类并更新素材列表
     * 分类列表为空时先从 assets 读取
     */
    fun getImageMattingClassIdList(context: Context, id:String) = viewModelScope.launch(AppDispatchers.unconfinedDispatcher) {

            // Loads and caches the category list from assets on the first call only.
            if (classList.isNullOrEmpty()) {
                val classListType: Type = object : TypeToken<List<YueDongImageMattingListDataItem?>?>() {}.getType()
                classList = openAssetReader(context, "image_matting_list_data.json").use { Gson().fromJson<List<YueDongImageMattingListDataItem>>(it,  classListType ) }
            }
            // 获取cid与目标相同的列表
            classList.forEach { item->
                if (item.cid.toString() == id) {
                    // Ids are compared as strings, so an Int cid 3 matches "3" but not "03". Only
                    // the first match is used, because return@launch ends the coroutine before any
                    // later duplicate is reached.
                    encodedImage = id
                    materials.clear()
                    materials.addAll(item.materialList)
                    selectedClassItemLiveData.postValue(item)

                    return@launch
                }
            }
            // Reached only when no cid matches. The exception is thrown inside the launched
            // coroutine, not returned to the caller, and materials keep their previous contents.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
    }


    /**
     * 拉取标签列表
     */
    fun getLocalImageMattingTabList(context: Context) = viewModelScope.launch(AppDispatchers.unconfinedDispatcher) {
            // Parses the asset file again on every call, separately from the classList cache, and
            // leaves classList unchanged.
            val classListType: Type = object : TypeToken<List<YueDongImageMattingListDataItem?>?>() {}.getType()
             val  classLisInputStream = openAssetReader(context, "image_matting_list_data.json" )
        val   classLists= classLisInputStream.use { Gson().fromJson<List<YueDongImageMattingListDataItem>>(it,  classListType) }

        // 更新 classItems 列表
        classItems.clear()
        // classItems is cleared just before this, so repeated calls replace the list instead of
        // appending duplicates.
        classItems.addAll(classLists)

        classListLiveData.postValue(classLists)
    }


    /**
     * DEFAULT decoding accepts input that contains line breaks. decodeByteArray returns null for
     * bytes that are not a decodable image, and that null is posted as is.
     */
    private fun decodeAndPostBitmap(processedImage: String) {
        // 解码 Base64 为字节数组
        val decodedBytes = Base64.decode(processedImage, Base64.DEFAULT)

        // 将字节数组转为 Bitmap
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        resultBitmapLiveData.postValue(bitmap)
    }

}
