/*
 * Runs the cartoon-change flow for one picked photo over a fixed list of two entries. Choosing an
 * entry that is default or unlocked goes straight to the view. Any other entry uploads the photo,
 * submits the returned URL through ReportClient, parses the JSON reply into a CartoonResultBean
 * and stores it on the selected entry. saveResult later downloads that stored URL to the gallery
 * and opens SaveSuccessDialog. Every callback goes through the nullable listener, so nothing
 * reaches a view before setListener or after clearListener.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.Analytics
import unnamed.ApiCallbacks
import unnamed.CartoonChangeExecView
import unnamed.ImageDownloader
import unnamed.OssUploader
import unnamed.ReportClient
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class CartoonChangeExecPresenter {
    /**
     * Every call on this uses ?., so when no view is set the callbacks are dropped without error.
     */
    private var listener: CartoonChangeExecView? = null
    /**
     * Index 0 is built with (0, 0) and index 1 with an image resource and 1; results get attached
     * to these same objects.
     */
    private val cartoonList = arrayListOf(CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1))
    /**
     * Written by selectCartoon; read by the async submit reply and by saveResult.
     */
    private var selectedIndex: Int = 0

    fun clearListener () {
        listener = null
    }

    fun setListener(listener: CartoonChangeExecView) {
        this.listener = listener
    }

    fun selectCartoon(context: Context, media: LocalMedia, index: Int) {
        // An out-of-range index returns here and leaves selectedIndex unchanged.
        if (index !in cartoonList.indices) return
        val imgBean = cartoonList[index]
        if (imgBean.isDefault || imgBean.isUnlock) {
            listener?.onCartoonSelected(imgBean, index, imgBean.isDefault)
        } else {
            uploadAndSubmit(context, media)
        }
        // Upload and submit run asynchronously, so the reply stores its result on whatever index
        // is selected when it arrives.
        selectedIndex = index
    }

    private fun uploadAndSubmit(context: Context, media: LocalMedia) {
        // An empty url is how uploadMedia signals failure; progress 100 is then reported instead
        // of submitting.
        uploadMedia(context, media) { url ->
            if (TextUtils.isEmpty(url)) {
                listener?.onProgress(100)
            } else {
                submitCartoonTask(url)
            }
        }
    }

    private fun uploadMedia(context: Context, media: LocalMedia, block:(String) -> Unit) {
        OssUploader.upload(context, OssParameters().apply {
            // The remote object path is devicePath plus the media file name, while the upload
            // reads the local cacheFileName.
            ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            contentType = OssUploader.OssConfig.baseUrl
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onSuccess(url: String) {
                block(url)
            }

            override fun onFailed() {
                block("")
            }
        })
    }

    private fun submitCartoonTask(url: String) {
        val params = JSONObject()
        // The request carries the uploaded URL and the constant 1 under two decoded keys.
        params.put(StringDecoder.decode(""), url)
        params.put(StringDecoder.decode(""), 1)
        ReportClient().reportDownload(
            params,
            object : ApiCallbacks.JsonResponseCallback {
                override fun onSuccess(json: JSONObject?) {
                    json?.let {
                        val resultStr = it.optString(StringDecoder.decode(""))
                        // The result field is read as a string and parsed with Gson; if parsing
                        // yields null, neither the view nor progress is called.
                        val result = GsonUtils.fromJson(resultStr, CartoonResultBean::class.java)
                        result?.let { res ->
                            val currentData = cartoonList[selectedIndex]
                            currentData.result = res
                            listener?.onCartoonSelected(currentData, selectedIndex, false)
                        }
                    } ?: run {
                        // A null body is handled like a failure.
                        listener?.onProgress(100)
                    }
                }

                override fun onFailure(json: JSONObject?) {
                    listener?.onProgress(100)
                }
            }
        )
    }

    fun saveResult(context: Context) {
        if (selectedIndex !in cartoonList.indices) return
        if (selectedIndex == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        val currentData = cartoonList[selectedIndex]
        // 还没有结果时不保存
        val url = currentData.result?.resultUrl ?: return
        // The event is logged before the download starts; the loading state is hidden in both
        // callbacks.
        Analytics.logEvent(StringDecoder.decode(""))
        ImageDownloader.saveToGallery(context, url, object : SaveCallback {
            override fun onSuccess() {
                Analytics.hideLoading()
                SaveSuccessDialog.show(context)
            }

            override fun onError(e: MediaSaveError) {
                Analytics.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    fun dispatchCartoonList() {
        // Passes the presenter's own list, so results attached later are on the same entries.
        listener?.showCartoonList(cartoonList)
    }
}
