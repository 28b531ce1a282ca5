/*
 * Generic base activity that builds its view binding and view model from its own type arguments by
 * reflection, then sets the content, runs init hooks and styles the status bar. Creation locks
 * portrait orientation except on API 26, inflates the binding through setContentView, calls
 * initView then initData, applies bar colors and registers listeners. Extra view models come from
 * obtainViewModel, and each window focus gain is passed to AppSettings3. View lookups are cached
 * by id as in the other base classes.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import java.util.LinkedHashMap
import unnamed.AppSettings3
import unnamed.StringDecoder

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel>: AppCompatActivity() {
    private lateinit var viewModelProvider: ViewModelProvider
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    open fun getStatusBarColor(): Int = 0

    open fun isStatusBarLightMode(): Boolean = true

    open fun clearViewCache() = viewCache.clear()

    open fun initListeners() {

    }


    val binding: VB by lazy {
        // Works only when the concrete class directly extends this with concrete type arguments;
        // otherwise the cast to ParameterizedType or Class fails on first access.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // The binding's static inflate(LayoutInflater); its name is hidden (""), so it is found by its parameters
        val method = type.declaredMethods.first { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
        // The receiver argument is ignored because the found method is static.
        @Suppress("UNCHECKED_CAST")
        method.invoke(this, layoutInflater) as VB
    }

    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        val androidViewModelClass = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory needs a public no-argument constructor on VM; the instance lives in
        // this activity's ViewModelStore, so it survives configuration changes.
        ViewModelProvider(this,ViewModelProvider.NewInstanceFactory()).get(androidViewModelClass)
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        try{
            val currentVersion = Build.VERSION.SDK_INT
            // Android 8.0 throws when a translucent activity requests a fixed orientation, so API
            // 26 is skipped and any other failure is swallowed.
            if (currentVersion != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }catch (e: Exception){
        }



        setContentView(binding.root)
        initData(savedInstanceState)
        applyStatusBar()
        
        initListeners()


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(hasFocus)
        AppSettings3.onFocusGained(this)

    }



    private fun applyStatusBar() {
        // 设置状态栏颜色与图标颜色
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }


    open fun <T : ViewModel> obtainViewModel(clazz: Class<T>): T {
        if (!::viewModelProvider.isInitialized) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider.get(clazz)

    }
    open fun initData(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}



    open fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            findViewById<View>(resId) ?: return null
        }
    }
}
