/*
 * Sets up process-wide state when the app starts. attachBaseContext fills the static ApiEndpoints
 * fields first. onCreate then assigns instance and calls initMainProcess, which returns early
 * unless the current process is the main one. So network config, analytics, the task, ARouter and
 * refresh-layout defaults are set up only in the main process. appInstance is likewise set only
 * there, while instance is set in every process.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.RouteTablesLoader
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdLogger3
import unnamed.AnalyticsInitializer
import unnamed.ApiEndpoints
import unnamed.AppConfigManager
import unnamed.AppSettings2
import unnamed.AppSettings3
import unnamed.AppState
import unnamed.ConfigPrefetcher
import unnamed.FeatureFlags
import unnamed.NetworkConfig
import unnamed.PackageUtils
import unnamed.StringDecoder
import unnamed.TagManager
import unnamed.TaskScheduler

class MainApplication : Application() {

    companion object {

        /**
         * Assigned in onCreate of every process; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MainApplication

        // 仅在主进程初始化时设置，其他进程为空
        var appInstance: MainApplication? = null
    }

    /**
     * Runs before onCreate, so every ApiEndpoints field below is set before the main-process
     * initialization reads any shared state.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // 初始化接口及设备参数
        ApiEndpoints.mainActivity = MainActivity::class.java.canonicalName ?: StringDecoder.decode("")
        ApiEndpoints.channel = StringDecoder.decode("")

        // A fixed constant, not read from the package manager at runtime.
        ApiEndpoints.versionCode = 1060
        ApiEndpoints.appKey = StringDecoder.decode("")

        ApiEndpoints.appSecret = StringDecoder.decode("")
        ApiEndpoints.baseUrl = StringDecoder.decode("")
        ApiEndpoints.token = ""
        ApiEndpoints.uid = ""
        ApiEndpoints.devMod = ""
        ApiEndpoints.osVersion = ""
        ApiEndpoints.imei = ""
        ApiEndpoints.oaId = ""
        ApiEndpoints.androidId = ""
        ApiEndpoints.wifimac = ""
        ApiEndpoints.serial = ""
        ApiEndpoints.brand = ""
        ApiEndpoints.manufacturer = StringDecoder.decode("")
        ApiEndpoints.screenInfo = ""
        ApiEndpoints.appVersion = StringDecoder.decode("")
        ApiEndpoints.packageName = StringDecoder.decode("")
    }

    override fun onCreate() {
        super.onCreate()
        Tag.i(StringDecoder.decode("") + System.currentTimeMillis())
        if (AppSettings3.isDebug()) {
            AdLogger3.setEnabled(true)
        }
        // Must come before initMainProcess, because initHttpConfig passes instance to
        // AppSettings3.applyConfig.
        instance = this
        initMainProcess()
    }

    private fun initMainProcess() {
        val processName = PackageUtils.getCurrentProcessName(this)
        // A secondary process, named packageName plus a suffix such as ":push", fails this check
        // and skips all setup below, leaving appInstance null.
        if (processName != packageName) {
            return
        }
        initHttpConfig()
        NetConfigHelper.init(this)
        // Collection authorization is turned off only for a logged-out user, before
        // AnalyticsInitializer.initialize runs.
        if (!AppState.isLoggedIn()) {
            TagManager.disableCollectionAuth(this)
        }
        AnalyticsInitializer.initialize(this)
        AppConfigManager.disableRefresh()
        ConfigPrefetcher.prefetch()
        appInstance = this
        // FeatureFlags receives lifecycle callbacks only for activities created after this
        // registration.
        registerActivityLifecycleCallbacks(FeatureFlags)
        initTasks()
        initListeners()
        initARouter()
        registerRefreshCreators()
    }


    private fun initHttpConfig() {
        // The built config allows one retry and is applied through AppSettings3 together with the
        // application instance.
        val config = NetworkConfig.Builder()
            .setRetryCount(1)
            .setBaseUrl(StringDecoder.decode(""))
            .setAppId("")
            .setHost(StringDecoder.decode(""))
            .setToken("")
            .build()
        AppSettings3.applyConfig(instance, config)
    }


    private fun initTasks() {
        TaskScheduler.schedule(MainApplicationTask1())
    }

    private fun initListeners() {
        if (AppSettings3.isDebug()) {
            AppSettings2.setListener(MainApplicationCallback2())
        }
    }

    private fun initARouter() {
        // The debug switches are set before ARouter.init so that they take effect during
        // initialization.
        if (AppSettings3.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        // The route tables are loaded before ARouter.init.
        RouteTablesLoader.load()
        ARouter.init(this)
    }

    private fun registerRefreshCreators() {
        // The creator ignores both lambda parameters and always builds the header with the
        // application as its context; the footer creator below does the same.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            return@setDefaultRefreshHeaderCreator MaterialHeader(this)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            return@setDefaultRefreshFooterCreator ClassicsFooter(this)
        }
    }
}
