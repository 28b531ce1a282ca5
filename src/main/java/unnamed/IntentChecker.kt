/*
 * Reads and fills in the route extra on launch intents, and treats any intent that carries a data
 * URI as a promo intent.
 */
package unnamed

import android.content.Intent

/**
 * 入口 Intent 的判断：是否带路由码、是否由外部链接拉起
 */
object IntentChecker {
    fun hasRouteExtra(intent: Intent): Boolean = intent.hasExtra(LaunchRouter.routeExtraKey)

    fun isPromoIntent(intent: Intent): Boolean = intent.data != null

    /** 由路由直达的页面返回时回到首页 */
    fun shouldOpenMain(intent: Intent?): Boolean = intent != null && hasRouteExtra(intent)

    /** 挂件等外部入口的 Intent 总带一个路由码，缺省时打开首页 */
    fun checkIntent(intent: Intent) {
        // Adds the default route only when no route extra exists, so an existing code is never
        // overwritten.
        if (!hasRouteExtra(intent)) intent.putExtra(LaunchRouter.routeExtraKey, LaunchRouter.RouteCodes.defaultRoute)
    }
}
