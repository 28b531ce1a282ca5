/*
 * A full-screen popup base that pairs PlayerManager.register after super.onShow with unregister
 * after super.onDismiss, and memoises found child views by id.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.PlayerManager

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun onShow() {
        super.onShow()
        PlayerManager.register(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        PlayerManager.unregister(this)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var view: View? = viewCache[id]
        // If the view with this id is replaced before clearViewCache runs, the old cached view is
        // still returned.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
