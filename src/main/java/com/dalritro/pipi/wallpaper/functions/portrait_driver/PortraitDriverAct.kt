/*
 * Opens a page whose container holds one portrait fragment, and looks up views through a cache
 * keyed by resource id.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import android.view.View

import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

/**
 * 承载 PortraitDriverFragment 的页面。
 */
class PortraitDriverAct : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PortraitDriverAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_portrait_driver

    override fun initObservers() {
        super.initObservers()
        // Replace, not add, so the container holds a single fragment instance whenever this runs.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flContainer, PortraitDriverFragment())
            commit()
        }
    }

    override fun findCachedView(rid: Int): View? {
        // A missing id is never stored, so later calls retry findViewById.
        var view = viewCache[rid]
        if (view == null) {
            view = findViewById(rid)
            if (view != null) {
                viewCache[rid] = view
            }
        }
        return view
    }

    /**
     * After clearing, each lookup calls findViewById again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
