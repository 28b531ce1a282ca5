/*
 * Turns the way the detail screen was opened into one MaterialListBean handed to callback. The
 * WIDGET and FIRST_LAUNCH scenes show a loading indicator, fetch a JSON reply through ReportClient
 * and hide the indicator on both success and failure. They then parse one field of the reply with
 * Gson and wrap the result together with a category. Other scenes reuse
 * EffectsDetailAct.cachedMaterial. The callback is skipped when the reply, the parsed bean or the
 * cache is null, so the caller gets no call rather than an empty list.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean

import org.json.JSONObject

class EffectsSceneHandler(mAct: EffectsDetailAct) {
    fun handleScene(scene: EffectsDetailAct.StartScene, intent: Intent, callback: (MaterialListBean) -> Unit) {
        when (scene) {
            EffectsDetailAct.StartScene.WIDGET -> {
                Analytics.showLoading()
                val widgetName = intent.getStringExtra(EffectsDetailAct.extraKey)
                val categoryCode = intent.getStringExtra(StringDecoder.decode(""))
                val categoryName = intent.getStringExtra(StringDecoder.decode(""))
                // With no widget name, no request is made and callback is never called.
                if (!TextUtils.isEmpty(widgetName)) {
                    ReportClient().reportPause(JSONObject().apply { put(StringDecoder.decode(""), widgetName) }, object : ApiCallbacks.JsonResponseCallback {
                        override fun onSuccess(json: JSONObject?) {
                            Analytics.hideLoading()
                            if (json != null) {
                                val bean = GsonUtils.fromJson<MaterialBean>(json.optString(StringDecoder.decode("")), MaterialBean::class.java)
                                if (bean != null) {
                                    // Wraps the single fetched material in a one-item list under
                                    // the category code and name read from the intent extras.
                                    callback.invoke(MaterialListBean(
                                        CategoryBean().apply {
                                            this.categoryName = categoryName
                                            this.categoryCode = categoryCode
                                        },
                                            arrayListOf(bean),
                                            0
                                    ))
                                }
                            }
                        }

                        override fun onFailure(json: JSONObject?) { Analytics.hideLoading() }
                    })
                }
            }
            EffectsDetailAct.StartScene.FIRST_LAUNCH -> {
                Analytics.showLoading()
                ReportClient().reportLaunch(object : ApiCallbacks.JsonResponseCallback {
                    override fun onSuccess(json: JSONObject?) {
                        Analytics.hideLoading()
                        if (json != null) {
                            val bean = GsonUtils.fromJson<MaterialWidgetBean>(json.optString(StringDecoder.decode("")), MaterialWidgetBean::class.java)
                            if (bean != null) {
                                // Here the category comes from the parsed bean itself rather than
                                // from the intent, and the bean's whole material list is passed
                                // on.
                                callback.invoke(MaterialListBean(
                                    CategoryBean().apply {
                                        categoryName = bean.categoryName
                                        categoryCode = bean.categoryCode
                                    },
                                        bean.materialList?.toMutableList() as ArrayList<MaterialBean>,
                                        0
                                ))
                            }
                        }
                    }

                    override fun onFailure(json: JSONObject?) { Analytics.hideLoading() }
                })
            }
            else -> EffectsDetailAct.cachedMaterial?.let { callback.invoke(it) }
        }
    }
}
