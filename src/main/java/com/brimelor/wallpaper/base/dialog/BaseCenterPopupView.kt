package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PlayerManager

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun 嚫垜曓嚫垜垜() {
        super.嚫垜曓嚫垜垜()
        PlayerManager.register(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        PlayerManager.unregister(this)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
