/*
 * Base for app activities that records each live instance in a shared list, reads a page tag from
 * the launching intent and runs subclass hooks in a fixed order during creation. The companion
 * list gains an activity in onCreate and loses it in onDestroy, so its last element is the newest
 * activity still alive. View lookups are cached by id, and two overridable getters style the
 * status bar on each start.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.PageTagHelper
import java.util.LinkedHashMap

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by all instances; setActivityStack replaces it entirely, so later adds and
         * removals go to the new list.
         */
        private var activityStack: ArrayList<Activity> = ArrayList()

        fun setActivityStack(stack:ArrayList<Activity>){
            activityStack = stack
        }

        fun getActivityStack(): ArrayList<Activity> {
            return activityStack
        }

        fun getTopActivity(): Activity? {
            // Example: creating A then B gives [A, B] and returns B; after B is destroyed it
            // returns A; an empty list gives null.
            return if(getActivityStack().size>0) getActivityStack()[getActivityStack().size - 1] else null
        }
    }


    
    // Activity.isResumed() is public in newer SDKs: the page flag keeps other JVM names
    @get:JvmName("isPageResumed") @set:JvmName("setPageResumed")
    var isResumed : Boolean = false
    var pageTag: PageTag? = null
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    
    abstract fun getLayoutId(): Int

    
    open fun isPageEnabled() = true

    
    open fun getStatusBarColor(): Int = 0

    
    open fun isStatusBarLightMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(needsActivityTracking()){
            getActivityStack().add(this)
        }
        pageTag = PageTagHelper.parsePageTag(intent)
        // The content view is set before the hooks so subclasses can find views in initData and
        // later.
        setContentView(getLayoutId())
        initData()
        initObservers()

        initListeners()

        afterCreate()

    }


    override fun onDestroy() {
        super.onDestroy()

        getActivityStack().remove(this)
    }


    override fun onPause() {
        super.onPause()
        this.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        this.isResumed = true
    }


    private fun applyStatusBar() {
        // 设置状态栏颜色与图标颜色
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }



    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bar is restyled whenever the activity becomes visible again.
        applyStatusBar()

    }


    /** 是否参与栈管理 */
    fun needsActivityTracking() = true



    /** 公共初始化逻辑 */
    open fun initData() {}


    /** 初始化监听器的通用入口 */
    open fun initListeners() {}



    /**（可选）子类实现的 onCreate 后置调用 */
    open fun afterCreate() {}


    open fun initObservers() {

    }




    /** 清理视图缓存 */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /** 优化视图查找 */
    open fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            // A missing id returns null from findCachedView without caching anything, so later
            // calls look it up again.
            findViewById<View>(resId) ?: return null
        }
    }


}
