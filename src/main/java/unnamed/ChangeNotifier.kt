/*
 * Caches one MaterialWidgetBean fetched through ReportClient and passes it on. fetchMaterialData
 * refreshes the cache, requestMaterialWidget hands the cached bean to a callback, and subscribe
 * adds listeners for each newly parsed bean.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

/**
 * 桌面挂件的物料：向后台取一组物料并缓存，取到新的一组时通知订阅者
 */
object ChangeNotifier {
    private var materialWidget: MaterialWidgetBean? = null
    private val listeners = ArrayList<(MaterialWidgetBean) -> Unit>()

    fun fetchMaterialData(force: Boolean, callback: () -> Unit = {}) {
        // Without force, a cached bean answers at once and no request is made; with force, the
        // server is always asked.
        if (!force && materialWidget != null) {
            callback.invoke()
            return
        }
        ReportClient().reportLaunch(object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(success: JSONObject?) {
                val bean = GsonUtils.fromJson(success?.optString(StringDecoder.decode("")), MaterialWidgetBean::class.java)
                    ?: return
                materialWidget = bean
                callback.invoke()
                // Iterates over a copy, so a listener may subscribe while it is being notified.
                listeners.toList().forEach { it.invoke(bean) }
            }

            override fun onFailure(failure: JSONObject?) {}
        })
    }

    fun requestMaterialWidget(force: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        fetchMaterialData(force) { materialWidget?.let(callback) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(sticky: Boolean, listener: (T) -> Unit) {
        val onChange = listener as (MaterialWidgetBean) -> Unit
        listeners.add(onChange)
        // When sticky is set, the cached bean, if there is one, is replayed to the new listener at
        // once.
        if (sticky) materialWidget?.let(onChange)
    }
}
