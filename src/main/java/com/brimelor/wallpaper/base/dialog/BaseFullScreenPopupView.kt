package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.PlayerManager

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun 曓嚫嚫渆渆嚫曓() {
        super.曓嚫嚫渆渆嚫曓()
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
