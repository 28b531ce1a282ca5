/*
 * A centre popup base that registers with PlayerManager after the XPopup show logic and
 * unregisters after dismissal. Both lookup members are open, so subclasses can replace the
 * memoised view lookup.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PlayerManager

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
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

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedViewById(id: Int): View? {
        var view: View? = viewCache[id]
        // Cached entries persist across show and dismiss until clearViewCache runs, and misses are
        // never stored.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
