/*
 * Drives an art-filter screen: it keeps a fixed list of filter items and four options, hands them
 * to an attached view, and when a filter is picked for an image it either shows that item straight
 * away or uploads the image to OSS, sends the uploaded URL with the item's filterId through
 * ReportClient, and stores the parsed reply on the item. saveResult later saves the stored result
 * URL of the selected item to the device. The view is a nullable field set by attachView and
 * cleared by clearView, so view calls do nothing while none is attached. selectedIndex is the
 * state shared by selectFilter, processMedia and saveResult.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.Analytics
import unnamed.FilterOption
import unnamed.ImageDownloader
import unnamed.OssUploader
import unnamed.ReportClient
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class ArtFilterPresenter {

    /**
     * Nullable, so callbacks that arrive after clearView leave the UI alone.
     */
    private var view: ArtFilterView? = null
    /**
     * Index into artFilters of the last accepted selection; starts at 0, the first item.
     */
    private var selectedIndex = 0
    private
    /**
     * Options numbered 1 to 4, passed unchanged to the view by refreshView.
     */
    val options =
      listOf(FilterOption(StringDecoder.decode(""), 1), FilterOption(StringDecoder.decode(""), 2), FilterOption(StringDecoder.decode(""), 3), FilterOption(StringDecoder.decode(""), 4));
    private
    /**
     * The first entry alone has image resource 0 and sits in group 0; every other entry pairs a
     * mipmap with a number equal to that mipmap's suffix and falls into groups 1 to 4. The items
     * are mutable holders whose result is written by processMedia, so the same instances must be
     * kept for results to last between selections.
     */
    val artFiltersLazy =
      lazy {
        listOf(
          ArtFilterItem(
            StringDecoder.decode(""),
            0,
            11,
            group = 0,
          ),  // Group 0
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_1,
            1,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_2,
            2,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_27,
            27,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_8,
            8,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_9,
            9,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_16,
            16,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_28,
            28,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_23,
            23,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_13,
            13,
            group = 1,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_15,
            15,
            group = 1,
          ),  // Group 1
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_3,
            3,
            group = 2,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_4,
            4,
            group = 2,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_20,
            20,
            group = 2,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_6,
            6,
            group = 2,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_26,
            26,
            group = 2,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_30,
            30,
            group = 2,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_22,
            22,
            group = 2,
          ),  // Group 2
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_19,
            19,
            group = 3,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_29,
            29,
            group = 3,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_5,
            5,
            group = 3,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_25,
            25,
            group = 3,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_24,
            24,
            group = 3,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_12,
            12,
            group = 3,
          ),  // Group 3
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_17,
            17,
            group = 4,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_7,
            7,
            group = 4,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_18,
            18,
            group = 4,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_10,
            10,
            group = 4,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_21,
            21,
            group = 4,
          ),
          ArtFilterItem(
            StringDecoder.decode(""),
            R.mipmap.img_art_filter_14,
            14,
            group = 4,
          ),  // Group 4
        )
      }
    /**
     * Delegates to artFiltersLazy, so the list is built once per presenter, on first use.
     */
    private val artFilters by artFiltersLazy

    /**
     * Uploads the image, then asks the server for the styled result; every failure path hides the
     * loading indicator and shows a toast, and success both stores and shows the reply.
     */
    private fun processMedia(
      context: Context,
      media: LocalMedia
    ) {
      uploadMedia(context, media) { ossUrl ->
        if (ossUrl.isNotEmpty()) {
          // Read once here so the response callback writes into and shows this same item.
          val currentStyle = artFilters[selectedIndex]
          val requestData = JSONObject().apply {
            // The request carries the uploaded URL, a constant 1 and the chosen item's filterId
            // under three keys.
            put(StringDecoder.decode(""), ossUrl)
            put(StringDecoder.decode(""), 1) // 设置值为1
            put(StringDecoder.decode(""), currentStyle.filterId)
          }
          ReportClient().reportCrash(requestData, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
              Analytics.hideLoading()
              // A null reply makes responseBean null, which overwrites any earlier result on the
              // item.
              val responseBean = data?.let {
                GsonUtils.fromJson(
                  it.optString(StringDecoder.decode("")),
                  ArtFilterResultBean::class.java
                )
              }
              // Kept on the item so saveResult can later download its resultUrl.
              currentStyle.result = responseBean
              // The third field is isFetched as read after the result has been set.
              view?.showSelection(
                SelectedFilter(
                  currentStyle,
                  selectedIndex,
                  currentStyle.isFetched
                )
              )
            }

            override fun onFailure(errorMsg: JSONObject?) {
              Analytics.hideLoading()
              ToastUtils.showShort(StringDecoder.decode(""))
            }
          })
        } else {
          Analytics.hideLoading()
          ToastUtils.showShort(StringDecoder.decode(""))
        }
      }
    }

    /**
     * OSS图片上传
     */
    private fun uploadMedia(
      context: Context,
      localMedia: LocalMedia,
      onResult: (String) -> Unit
    ) {
      // onResult gets the URL on success and an empty string on failure, which is why processMedia
      // tests isNotEmpty. The remote path joins the device folder with the file name, and the
      // local file is read from realPath.
      OssUploader.upload(
        context,
        OssParameters().apply {
          ossFilePath =
            OssUploader.OssConfig.devicePath + localMedia.fileName
          contentType = OssUploader.OssConfig.baseUrl
          path = localMedia.realPath
        },
        object : UploadCallback {
          override fun onSuccess(ossUrl: String) {
            onResult(ossUrl)
          }

          override fun onFailed() {
            onResult("")
          }
        })
    }

    /**
     * Call when the screen goes away; pending callbacks then skip their view updates.
     */
    fun clearView() {
      view = null
    }

    /**
     * Must come before refreshView or selectFilter for anything to reach the screen.
     */
    fun attachView(v: ArtFilterView) {
      view = v
    }

    /**
     * Does nothing when selectedIndex is out of range or the selected item has no result yet;
     * otherwise tracks the event and saves resultUrl, closing the loading indicator on both
     * outcomes.
     */
    fun saveResult(activity: Context) {
      if (selectedIndex !in artFilters.indices) return
      val spaceResult = artFilters[selectedIndex].result
      if (spaceResult != null) {
        Analytics.track(StringDecoder.decode(""))
        // 保存到相册
        ImageDownloader.download(activity,
          spaceResult.resultUrl,
          object : SaveCallback {
            override fun onSuccess() {
              Analytics.hideLoading()
              SaveSuccessDialog.show(activity)
            }

            override fun onError(error: MediaSaveError) {
              Analytics.hideLoading()
              ToastUtils.showShort(StringDecoder.decode(""))
            }

          })
      }
    }

    fun selectFilter(
      activity: Context,
      media: LocalMedia,
      index: Int
    ) {
      // Out-of-range indexes are ignored and leave selectedIndex unchanged.
      if (index < 0 || index >= artFilters.size) return
      val selectedFilter = artFilters[index]
      // Only an item that is neither fetched nor cached starts an upload and request; any other
      // item is shown at once from what it already holds.
      if (!selectedFilter.isFetched && !selectedFilter.isCached) {
        Analytics.track()
        processMedia(activity, media)
      } else {
        view?.showSelection(SelectedFilter(selectedFilter, index, selectedFilter.isFetched))
      }
      // Set in both branches, so saveResult acts on the last accepted index.
      selectedIndex = index
    }

    /**
     * Pushes the options and the whole filter list; both are dropped if no view is attached.
     */
    fun refreshView() {
      view?.showOptions(options)
      view?.showFilters(artFilters)
    }

    /**
     * What showSelection receives: the item, its index in artFilters, and its isFetched flag as
     * selected.
     */
    data class SelectedFilter(
      val filter: ArtFilterItem,
      val index: Int,
      val selected:Boolean
    )

  }
