/*
 * Extends BaseActivity so onCreate runs the parent setup and then initView; subclasses override
 * initView and isSwipeBackEnabled.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle

/**
 * 旧页面基类：BaseActivity 加视图初始化入口与侧滑返回开关
 */
abstract class BaseOldActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /** 视图初始化，在 onCreate 的公共流程之后调用 */
    open fun initView() {}

    /** 是否允许侧滑返回 */
    open fun isSwipeBackEnabled(): Boolean = true
}
