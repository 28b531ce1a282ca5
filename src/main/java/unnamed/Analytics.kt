/*
 * At most one popup is held in a field: start dismisses any current one, then shows a
 * LoadingDialog through PopupBuilder on the given or top activity. Many alias names route to start
 * or hideLoading, trackEvent and report forward to AnalyticsTracker3, and buildJson and
 * buildParams assemble properties through EventJson.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.core.BasePopupView
import org.json.JSONObject

/** 加载中提示：在当前页面上显示一个加载弹窗; and the events of the screens that show it, through AnalyticsTracker3 */
object Analytics {
    /**
     * Set by start and cleared by hideLoading, so only the newest popup is tracked.
     */
    private var loading: BasePopupView? = null

    fun showLoading(text: String = "") = start(text)

    fun start(text: String = "", host: Activity? = null) {
        // Hiding first means a repeated call replaces the popup instead of stacking another.
        hideLoading()
        // With no host and no top activity, nothing is shown and loading stays null.
        val activity = host ?: ActivityUtils.getTopActivity() ?: return
        // Tapping outside does not close the dialog.
        loading = PopupBuilder.Builder(activity).dismissOnTouchOutside(false).asCustom(LoadingDialog(activity, text)).show()
    }

    fun hideLoading() {
        // The safe call makes hiding with no popup a no-op.
        loading?.dismiss()
        loading = null
    }

    /**
     * Like showLoading, each of these names only calls start with the given text or none.
     */
    fun show(text: String = "") = start(text)

    fun track(text: String = "") = start(text)

    fun logEvent(text: String) = start(text)

    fun reportPage() = start()

    fun 登录上报() = start()

    /**
     * Each of these names only calls hideLoading.
     */
    fun finish() = hideLoading()

    fun dismiss() = hideLoading()

    fun stop() = hideLoading()

    fun complete() = hideLoading()

    fun finishSession() = hideLoading()

    fun reportAdEvent() = hideLoading()

    /**
     * Properties default to null and pass straight to the tracker.
     */
    fun trackEvent(eventId: String, properties: JSONObject? = null) = AnalyticsTracker3.trackEvent(eventId, properties)

    fun report(eventId: String, properties: JSONObject? = null) = AnalyticsTracker3.trackEvent(eventId, properties)

    /** The event properties: each value given by position, then each named one that is set. */
    fun buildJson(
        vararg values: Any?,
        feedId: Any? = null,
        channel: Any? = null,
        sub_function: Any? = null,
        sub_function_cn: Any? = null,
        category: Any? = null,
        feed_title: Any? = null,
        open_from: Any? = null,
        belong_type: Any? = null,
        scene: Any? = null,
        panel_type: Any? = null,
        show_type: Any? = null,
    ): JSONObject = EventJson.build(
        values,
        linkedMapOf(
            "feedId" to feedId,
            "channel" to channel,
            "sub_function" to sub_function,
            "sub_function_cn" to sub_function_cn,
            "category" to category,
            "feed_title" to feed_title,
            "open_from" to open_from,
            "belong_type" to belong_type,
            "scene" to scene,
            "panel_type" to panel_type,
            "show_type" to show_type,
        ),
    )

    /**
     * Uses the same EventJson.build as buildJson, with the named keys in linkedMapOf insertion
     * order: module, page, target, gender, action.
     */
    fun buildParams(
        vararg values: Any?,
        module: Any? = null,
        page: Any? = null,
        target: Any? = null,
        gender: Any? = null,
        action: Any? = null,
    ): JSONObject = EventJson.build(
        values,
        linkedMapOf(
            "module" to module,
            "page" to page,
            "target" to target,
            "gender" to gender,
            "action" to action,
        ),
    )
}
