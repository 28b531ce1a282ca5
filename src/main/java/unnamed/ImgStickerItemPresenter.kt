/*
 * Fetches one page of sticker items for a category and passes them to the attached view.
 * attachView must come before loadImages for a result to reach anyone. After detachView, a late
 * response finds no view and is dropped.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/** 贴纸分类页：按分类分页拉取素材 */
class ImgStickerItemPresenter {
    private var view: ImgStickerItemView? = null

    fun attachView(view: ImgStickerItemView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /**
     * The body sends the category's model code and category code, each sent as an empty string
     * when null, together with page and pageSize.
     */
    fun loadImages(category: CategoryBean, page: Int, pageSize: Int) {
        val requestBody = JSONObject().apply {
            put(StringDecoder.decode(""), category.modelCode ?: "")
            put(StringDecoder.decode(""), category.categoryCode ?: "")
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
        }
        MineWorkApi.requestUpdateWorks(requestBody, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // A null data object, or a parse that yields null, gives an empty list, so the
                // view still gets a call.
                val list = data?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(it, GsonUtils.getListType(ImgStickerBean::class.java))
                } ?: arrayListOf()
                view?.onImagesLoaded(list)
            }

            // The view gets no call when the request fails.
            override fun onFailure(data: JSONObject?) {
            }
        })
    }
}
