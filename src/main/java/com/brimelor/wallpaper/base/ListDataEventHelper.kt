/*
 * Reports each list item once when it becomes fully visible. bind attaches a scroll listener to
 * the host's RecyclerView. Whenever scrolling stops, reportVisibleItems walks the completely
 * visible positions, asks the host for each id and passes new ids to the callback. The exposedIds
 * list is the shared state that suppresses repeats until clearExposedIds empties it.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.RecyclerHost

class ListDataEventHelper {
    @Keep
    data class EventBean(var beanId: String)


    var host: RecyclerHost? = null
    var callback: (EventBean) -> Unit = {}
    /**
     * Holds the ids already passed to the callback; contains is a linear scan over this list.
     */
    var exposedIds = arrayListOf<String>()
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state triggers a report, so items that were fully visible only
            // mid-scroll are not reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    fun removeScrollListener() {
        host?.getRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    fun bind(host: RecyclerHost, callback: (EventBean) -> Unit) {
        this.host = host
        this.callback = callback
        this.host?.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    // Reports every completely visible item whose id has not been reported yet
    fun reportVisibleItems() {
        try {
            val layoutManager = host?.getRecyclerView()?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstCompletelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Inclusive range: with first 3, last 5 and ids "a", "", "b", where "a" is already
                // stored, only "b" is reported.
                for (i in firstCompletelyPosition..lastCompletelyPosition) {
                    val beanId = host?.getBeanId(i) ?: ""
                    if (!exposedIds.contains(beanId) && !TextUtils.isEmpty(beanId)) {
                        exposedIds.add(beanId)
                        callback.invoke(EventBean(beanId))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearExposedIds() {
        exposedIds.clear()
    }
}
