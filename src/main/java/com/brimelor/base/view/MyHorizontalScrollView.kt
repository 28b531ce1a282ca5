/*
 * A horizontal scroll view that stops its ancestors from intercepting any touch it dispatches, and
 * keeps a per-id cache of child view lookups.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs before super on every event, so no ancestor takes the touch stream while this
        // view handles it.
        parent.requestDisallowInterceptTouchEvent(true) //这一句是重点.
        return super.dispatchTouchEvent(ev)
    }

    val views: MutableMap<Int, View> = mutableMapOf()

    fun clearViews() {
        views.clear()
    }

    /**
     * On a miss it falls back to findViewById and stores only non-null results, so an absent id is
     * searched again on each call until clearViews() empties the cache.
     */
    fun findCachedViewById(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }
}
