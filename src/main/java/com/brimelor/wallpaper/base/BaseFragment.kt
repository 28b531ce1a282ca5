/*
 * Base for fragments that inflates the layout from getLayoutId and runs subclass hooks when the
 * view is created, keeping one-time setup apart from work repeated for each new view hierarchy.
 * The initialized flag lets initData, initObservers and loadData run only on the first
 * onViewCreated, while initView and initListeners run every time. Views looked up by id are
 * cached, and onDestroyView empties that cache.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import java.util.LinkedHashMap

abstract class BaseFragment : Fragment() {
    var isVisibleToUser = false
    var initialized = false

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false)

        return rootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!initialized) initData()
        initView()
        initListeners()
        if(!initialized) {
            initObservers()
            loadData()
        }

        initialized = true

    }



    open fun onUserVisible() {}
    open fun onUserInvisible() {}


    open fun initData() {}
    open fun initView() {}

    open fun logClassName(){
        Tag.logMessage(StringDecoder.decode("") + javaClass.simpleName)
    }

    open fun loadData() {}
    open fun initObservers() {}
    open fun initListeners() {}


    /** 视图缓存映射表 */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** 清理视图缓存 */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /** 优化后的视图查找 */
    open fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            // Before the view exists or after it is destroyed, view is null, so this returns null
            // without caching.
            view?.findViewById<View>(resId) ?: return null
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
