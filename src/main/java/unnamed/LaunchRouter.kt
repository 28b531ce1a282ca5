/*
 * Chooses which screen to open when the launch activity starts, based on its launching Intent.
 * dispatchIntent may first show an unlock ad, then takes one of three paths: an explicit route
 * code, a promo intent, or a default path driven by settings flags. The route-code handlers log an
 * analytics event before starting their target screen. They read extras from the activity's own
 * Intent, and two of them retarget that same Intent object to a new activity class. The logout
 * flag is marked after whichever path runs.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import org.greenrobot.eventbus.EventBus

/**
 * 启动页路由调度器。
 *
 * 描述入口 Intent 与页面跳转之间的映射关系。
 */
object LaunchRouter {

    /**
     * 入口 Intent 中路由编码所用的 extra 键。
     */
    @JvmField
    val routeExtraKey: String = StringDecoder.decode("")

    /**
     * 约定好的跳转码集合。
     */
    object RouteCodes {
        // The when in dispatchIntent compares these values at runtime in branch order, so if two
        // codes were set equal the earlier branch would win; a code matching none opens no screen.
        var defaultRoute = 0
        var categoryRoute = 1
        var effectsRoute = 2
        var workRoute = 3
    }

    /**
     * 核心派发函数。
     *
     * 根据入口信息选择不同的跳转策略。
     */
    fun dispatchIntent(activity: Activity) {
        // Runs before any routing, so the ad can appear whichever screen is opened next; it acts
        // only when the effects helper reports no scene counts.
        handleEffectsModuleUnavailable(activity)

        val intent: Intent = activity.intent
        if (IntentChecker.hasRouteExtra(intent)) {
            // Only reached when the route extra is present; a read that falls back to 0 matches
            // defaultRoute and opens the main screen.
            val routeCode: Int = intent.getIntExtra(routeExtraKey, 0)
            when (routeCode) {
                RouteCodes.defaultRoute -> MainActivity.start(activity)
                RouteCodes.categoryRoute -> openHomeCategory(activity)
                RouteCodes.effectsRoute -> forwardToEffectsDetail(activity, intent)
                RouteCodes.workRoute -> openMineWork(activity)
            }
        } else if (IntentChecker.isPromoIntent(intent)) {
            // Promo launches record one event and open the main screen, skipping the privacy,
            // first-launch and transition-page checks below.
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    appKey = StringDecoder.decode(""),
                    eventType = StringDecoder.decode(""),
                    userId = StringDecoder.decode(""),
                    pageName = StringDecoder.decode("")
                )
            )
            MainActivity.start(activity)
        } else {
            // Order sets precedence: privacy agreement is checked before first launch, which is
            // checked before the once-per-day transition page, and the main screen is the
            // fallback.
            if (AppSettings.isPrivacyAgreed()) {
                routeByLoginState(activity)
            } else if (AppSettings.isFirstLaunch()) {
                GenderSelectAct.start(activity)
            } else if (!TransitionPageAct.isShownToday()) {
                TransitionPageAct.start(activity)
            } else {
                MainActivity.start(activity)
            }
        }

        // Reached after every path, including a route code that matched no branch.
        AppSettings.markLogout()
    }

    private fun handleEffectsModuleUnavailable(activity: Activity) {
        if (!SpecialEffectsModuleHelper.hasSceneCounts()) {
            Tag.logMessage(StringDecoder.decode(""))
            AdManager3.showUnlockAd(activity)
        }
    }

    private fun openHomeCategory(activity: Activity) {
        val intent = activity.intent
        val categoryId: String = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val sourceName: String = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // -1 marks a missing position; only 1 and 3 produce a type name, and any other value sends
        // an empty type.
        val openPosition: Int = intent.getIntExtra(StringDecoder.decode(""), -1)

        val typeName = when (openPosition) {
            1 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }

        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                appKey = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                sourceName = sourceName,
                channel = "",
                type = typeName
            )
        )
        // The sticky post stays available to subscribers that register later, such as the main
        // screen started below, while the plain post reaches only subscribers already registered.
        EventBus.getDefault().postSticky(SelectHomeListCategoryMessage(null, categoryId))
        EventBus.getDefault().post(SelectHomeListCategory4MainMessage(categoryId))

        MainActivity.start(activity)
    }

    private fun openEffectsDetail(activity: Activity) {
        EffectsDetailAct.start(activity)
    }

    private fun forwardToEffectsDetail(activity: Activity, intent: Intent) {
        val sourceName: String = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val resourcePath: String = intent.getStringExtra(EffectsDetailAct.extraKey) ?: ""

        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                appKey = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                sourceName = sourceName,
                channel = resourcePath,
                type = StringDecoder.decode("")
            )
        )

        // Any open detail screen is finished first, so only the one started with this Intent
        // remains.
        ActivityUtils.finishActivity(EffectsDetailAct::class.java)
        // Reusing the incoming Intent carries all its extras, including the resource path read
        // above, into the detail screen.
        intent.setClass(activity, EffectsDetailAct::class.java)
        EffectsDetailAct.startWith(activity, intent)
    }

    private fun openMineWork(activity: Activity) {
        val intent: Intent = activity.intent
        val sourceName: String = intent.getStringExtra(StringDecoder.decode("")) ?: ""

        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                appKey = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                sourceName = sourceName,
                channel = "",
                type = StringDecoder.decode("")
            )
        )

        // As with the effects route, the incoming Intent and its extras are forwarded unchanged
        // apart from the target class.
        intent.setClass(activity, MineWorkAct::class.java)
        activity.startActivity(intent)
    }

    private fun routeByLoginState(activity: Activity) {
        if (AppState.isLoggedIn()) {
            LoginNavigator.openLogin()
        } else {
            MainActivity.start(activity)
        }
    }
}
