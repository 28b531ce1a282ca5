/*
 * Keeps one BaseRemoteViews per home-screen widget id in memory and mirrors the matching
 * WidgetBean list as JSON in SPUtils, so widgets can be rebuilt after a restart. initWidgets fills
 * the map from storage and subscribes to MaterialWidgetBean changes. addWidget and bindWidget
 * create views through RemoteViewsFactory, render them and persist the bean, while removeWidget
 * drops both copies. refreshWidgetsOnUiThread is driven by an outside tick counter.
 * requestPinWidget asks the launcher to pin a new widget and hands it a broadcast to send on
 * success.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import java.util.Collections
import unnamed.AnalyticsTracker
import unnamed.ChangeNotifier
import unnamed.RemoteViewsFactory
import unnamed.StringDecoder

/**
 * 挂件管理器
 */
object WidgetManager {
    @JvmField
    val pinActionName = StringDecoder.decode("")

    @JvmField
    val pinExtraName = StringDecoder.decode("")


    /**
     * Live views keyed by appWidgetId; the synchronized wrapper guards single calls such as get,
     * put and remove.
     */
    private val widgetViews = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())


    @JvmField
    val stringKeyC = StringDecoder.decode("");

    // 本地存储的桌面所有的挂件数据
    @JvmField
    val widgetListKey = StringDecoder.decode("");

    @JvmField
    val stringKeyD = StringDecoder.decode("");

    @JvmField
    val stringKeyE = StringDecoder.decode("");

    /**
     * Storage is read only while the map is empty, so a later call keeps views already bound; the
     * subscription below is made on every call either way.
     */
    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        if (widgetViews.isEmpty()) {
            val json = SPUtils.getInstance().getString(widgetListKey)
            Tag.i(StringDecoder.decode("") + json)
            if (!TextUtils.isEmpty(json)) {
                val widgets = GsonUtils.fromJson<ArrayList<WidgetBean>>(
                    json,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
                for (widget in widgets) {
                    Tag.i(StringDecoder.decode("") + widget)
                    widgetViews[widget.appWidgetId] = RemoteViewsFactory.create(context, widget)
                }
            }
        }
        // On each MaterialWidgetBean change, every widget whose bean code matches is rebuilt
        // through addWidget, which only replaces the value under an existing key, so the key set
        // stays the same while it is iterated.
        ChangeNotifier.subscribe<MaterialWidgetBean>(true) {
            widgetViews.values.forEach {
                val widgetBean = it.widgetBean
                if (widgetBean.code == StringDecoder.decode("")) {
                    Tag.i(StringDecoder.decode("") + widgetBean)
                    addWidget(context, widgetBean.appWidgetId, widgetBean)
                }
            }
        }
    }

    fun refreshWidgetsOnUiThread(tick: Int) {
        ThreadUtils.runOnUiThread {
            widgetViews.entries.forEach {
                val views = it.value
                // getLayoutId() serves as the refresh period in ticks: with 5, ticks 10 and 15
                // refresh and tick 12 does not. The zero check keeps the modulo from dividing by
                // zero.
                if (views != null && views.getLayoutId() != 0 && tick % views.getLayoutId() == 0) {
                    //if views should refresh
                    if (views.isRefreshEnabled()) {
                        // A full rebuild creates new views and rewrites the stored bean; otherwise
                        // the existing views only update themselves.
                        addWidget(
                            MainApplication.instance,
                            views.widgetBean.appWidgetId,
                            views.widgetBean
                        )
                    } else {
                        views.refreshViews()
                    }
                }
            }
        }
    }

    /**
     * A bean waiting for the next unknown id to reach bindWidget; it is used once, then cleared.
     */
    private var pendingBean: WidgetBean? = null

    private fun setPendingBean(widgetBean: WidgetBean) {
        pendingBean = widgetBean
    }

    /**
     * Stamps the id onto the bean first so both the new views and the stored JSON carry it, then
     * replaces any views already held for that id.
     */
    fun addWidget(context: Context, appWidgetId: Int, widgetBean: WidgetBean) {
        widgetBean.appWidgetId = appWidgetId
        val views = RemoteViewsFactory.create(context, widgetBean)
        widgetViews[appWidgetId] = views
        views.refreshAll()
        saveWidgetBean(widgetBean)
    }

    private fun saveWidgetBean(widgetBean: WidgetBean) {
        // -1 marks a bean with no real widget id; such beans are never persisted.
        if (widgetBean.appWidgetId == -1) {
            return
        }
        Tag.i(StringDecoder.decode("") + widgetBean)
        val json = SPUtils.getInstance().getString(widgetListKey)
        if (!TextUtils.isEmpty(json)) {
            val widgetBeans = GsonUtils.fromJson<ArrayList<WidgetBean>>(
                json,
                GsonUtils.getListType(WidgetBean::class.java)
            )
            // If several stored entries share the id, the last one found is the one removed.
            var exist: WidgetBean? = null
            for (s in widgetBeans) {
                if (s.appWidgetId == widgetBean.appWidgetId) {
                    exist = s
                }
            }
            if (exist != null) {
                widgetBeans.remove(exist)
            }
            // The bean goes at the end: with stored ids [1, 2], saving id 1 gives [2, 1].
            widgetBeans.add(widgetBean)
            val newJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(widgetListKey, newJson)
        } else {
            // No stored list yet (null or empty string), so a new list holds just this bean.
            val widgetBeans = ArrayList<WidgetBean>()
            widgetBeans.add(widgetBean)
            val newJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(widgetListKey, newJson)
        }
    }

    fun bindWidget(context: Context, widgetBean: WidgetBean) {
        var views: BaseRemoteViews?
        if (widgetViews.containsKey(widgetBean.appWidgetId)) {
            views = widgetViews[widgetBean.appWidgetId]
            //if exist, refresh it again
            views?.refreshAll()
            return
        }
        var toBindBean = widgetBean
        // A pending bean takes over the incoming id and is bound in place of the bean the caller
        // passed.
        if (pendingBean != null) {
            pendingBean!!.appWidgetId = widgetBean.appWidgetId
            toBindBean = pendingBean!!
            pendingBean = null
        }
        views = RemoteViewsFactory.create(context, toBindBean)
        views.refreshAll()
        widgetViews[toBindBean.appWidgetId] = views
        saveWidgetBean(toBindBean)
    }

    fun initWidgets(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
    }


    fun removeWidget(context: Context?, appWidgetId: Int) {
        // The in-memory views go first, so later ticks skip this id even when no stored list
        // exists.
        widgetViews.remove(appWidgetId)
        val json = SPUtils.getInstance().getString(widgetListKey)
        if (!TextUtils.isEmpty(json)) {
            val widgetBeans = GsonUtils.fromJson<ArrayList<WidgetBean>>(
                json,
                GsonUtils.getListType(WidgetBean::class.java)
            )
            var exist: WidgetBean? = null
            for (s in widgetBeans) {
                if (s.appWidgetId == appWidgetId) {
                    exist = s
                }
            }
            exist?.let {
                widgetBeans.remove(exist)
            }
            // The list is written back even when no entry matched.
            val newJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(widgetListKey, newJson)
        }
        if (widgetViews.isEmpty()) {
        }
    }


    /**
     * 桌面添加挂件申请授权
     */
    fun requestPinWidget(
        context: Context,
        receiver: Class<*>,
        addWidgetRequestCode: AddWidgetRequestCode
    ) {
        // Below Android 8.0, or when the launcher cannot pin widgets, nothing happens and no event
        // is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = context.getSystemService(
                AppWidgetManager::class.java
            )
            val myProvider = ComponentName(context, receiver)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {

                AnalyticsTracker.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker.buildJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                    )
                )


                // Using the enum's code as the PendingIntent request code keeps one callback per
                // request type; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
                val requestCode = addWidgetRequestCode.code
                val intent = Intent()
                intent.setPackage(context.packageName)
                intent.action = StringDecoder.decode("")
                intent.putExtra(StringDecoder.decode(""), addWidgetRequestCode.code)
                val successCallback = PendingIntent.getBroadcast(
                    context,
                    requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // The system sends successCallback only after the widget is pinned; no extras
                // bundle is passed for the new widget.
                appWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
            }
        }
    }
}
