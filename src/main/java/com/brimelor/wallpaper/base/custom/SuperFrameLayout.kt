/*
 * A FrameLayout that keeps its ancestors from intercepting touches and memoises child lookups by
 * id in viewCache until clearViewCache is called.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The flag is set again on every event because ViewGroup clears it at each ACTION_DOWN, so
     * setting it once would last only one gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 禁止父容器拦截触摸事件
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var view: View? = viewCache[id]
        // Only views that are found get stored, so a missing id is searched again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
