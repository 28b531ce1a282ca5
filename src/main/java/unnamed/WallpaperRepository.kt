/*
 * Fetches wallpaper categories, banners and materials over the network and passes results to the
 * held view. Each load builds a JSON request, calls a WallpaperApi or ReportClient method, and
 * parses one response field with GsonUtils. Results reach the view only if it is a CategoryView or
 * MaterialView. Failures call showState, except for banners, whose failures are ignored.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * The view is mutable and nullable; once it is set to null, later callbacks deliver nothing.
 */
class WallpaperRepository(var view: BaseListener?) {
    /**
     * Holds only successfully parsed materials, keyed by the code passed to loadMaterial; entries
     * are never removed.
     */
    private val cache = HashMap<String, MaterialBean>(8)

    fun loadMaterial(code: String, callback: IteratorAction<MaterialBean, UnitValue>) {
        // An empty code returns without invoking the callback, so the caller gets no answer.
        if (TextUtils.isEmpty(code)) return

        // A cache hit calls back synchronously and skips both the loading indicator and the
        // request.
        if (cache.containsKey(code)) {
            cache[code]?.run {
                callback.invoke(this)
                return
            }
        }

        // The indicator is dismissed in both onSuccess and onFailure, so each show is paired with
        // one dismiss.
        LoadingHelper.show()
        val json = JSONObject()
        json.put(StringDecoder.decode(""), code)
        ReportClient().reportPause(json, object : NetworkClient.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                LoadingHelper.dismiss()
                json ?: return

                GsonUtils.fromJson(
                    json.optString(StringDecoder.decode("")),
                    MaterialBean::class.java
                )?.run {
                    callback.invoke(this)
                    // Because the bean is stored after the callback, a second load of the same
                    // code, e.g. "a1", returns it with no request.
                    cache[code] = this
                }
            }

            override fun onFailure(json: JSONObject?) {
                LoadingHelper.dismiss()
            }
        })
    }

    /**
     * A null modelCode or categoryCode is sent as an empty string; flag true is sent as 1 and
     * false as 0.
     */
    fun loadMaterials(bean: CategoryBean, page: Int, pageSize: Int = 10, flag: Boolean = false) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), bean.modelCode ?: "")
        json.put(StringDecoder.decode(""), bean.categoryCode ?: "")
        json.put(StringDecoder.decode(""), page)
        json.put(StringDecoder.decode(""), pageSize)
        json.put(StringDecoder.decode(""), if (flag) 1 else 0)
        WallpaperApi.requestUpdateWorks(json, object : NetworkClient.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                view?.showState()
            }

            override fun onSuccess(json: JSONObject?) {
                // A null response or a null parse result becomes an empty list, so the view is
                // still called with zero items.
                val materials = json?.run {
                    GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                } ?: ArrayList<MaterialBean>()
                (view as? MaterialView)?.showMaterials(ArrayList<MaterialBean>().apply {
                    addAll(materials)
                })
            }
        })
    }

    fun loadBanners(code: String) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), code)
        }

        WallpaperApi.requestSetPrivate(json, object : NetworkClient.JsonCallback {
            override fun onFailure(json: JSONObject?) {

            }

            override fun onSuccess(json: JSONObject?) {
                // Unlike the other loads, a null response passes null banners on to showBanners.
                val banners = json?.run {
                    GsonUtils.fromJson<ArrayList<HomeBannerBean>>(
                        optString(StringDecoder.decode("")),
                        GsonUtils.getListType(HomeBannerBean::class.java)
                    )
                }

                (view as? MaterialView)?.showBanners(banners)
            }
        })
    }

    fun loadCategories(type: String) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), type)
        WallpaperApi.requestChangeCover(json, object : NetworkClient.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                view?.showState()
            }

            override fun onSuccess(json: JSONObject?) {
                // A null result is replaced by an empty list before it reaches a CategoryView.
                val categories = json?.run {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        optString(StringDecoder.decode("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                }
                (view as? CategoryView)?.showCategories(categories ?: ArrayList())
            }
        })
    }

    /**
     * Sends page, page size and keyword; results are delivered as in loadMaterials, with an empty
     * list on a null response.
     */
    fun loadMaterialsByKeyword(keyword: String, page: Int, pageSize: Int = 10) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), page)
        json.put(StringDecoder.decode(""), pageSize)
        json.put(StringDecoder.decode(""), keyword)

        WallpaperApi.requestToggleVisibility(json, object : NetworkClient.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                view?.showState()
            }

            override fun onSuccess(json: JSONObject?) {
                val materials = json?.run {
                    GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                } ?: ArrayList<MaterialBean>()
                (view as? MaterialView)?.showMaterials(ArrayList<MaterialBean>().apply {
                    addAll(materials)
                })
            }
        })
    }
}
