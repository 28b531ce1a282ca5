/*
 * A bottom popup base that registers itself with PlayerManager before the XPopup show logic runs
 * and unregisters after dismissal completes, while findCachedViewById memoises found child views
 * in viewCache until clearViewCache empties it.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PlayerManager

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onShow() {
        PlayerManager.register(this)
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        PlayerManager.unregister(this)
    }

    fun findCachedViewById(id: Int): View? {
        var view: View? = viewCache[id]
        // Null results are not cached, so an absent id costs a fresh lookup each time.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
