// Stand-in for the maker's TabLayoutMediator2: ties TabLayout tabs to the item view types of a RecyclerView.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * [config] sets up tab n and returns the item view types that tab stands for. Selecting a tab scrolls the
 * list to the first item of those types (plus [offset]); scrolling the list selects the tab of its first visible item.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val count: Int,
    private val offset: Int = 0,
    private val smoothScroll: Boolean = true,
    private val config: (TabLayout.Tab, Int) -> IntArray
) {
    private val tabTypes = ArrayList<IntArray>()
    private var scrollingFromTab = false

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (position in 0 until count) {
            val tab = tabLayout.newTab()
            tabTypes.add(config(tab, position))
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = scrollToTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = scrollToTab(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) scrollingFromTab = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollingFromTab) return
                val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val adapter = recyclerView.adapter ?: return
                if (first < 0 || first >= adapter.itemCount) return
                val type = adapter.getItemViewType(first)
                val index = tabTypes.indexOfFirst { type in it }
                if (index >= 0 && index != tabLayout.selectedTabPosition) {
                    tabLayout.getTabAt(index)?.let { tabLayout.selectTab(it) }
                }
            }
        })
    }

    private fun scrollToTab(index: Int) {
        val adapter = recyclerView.adapter ?: return
        val types = tabTypes.getOrNull(index) ?: return
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        val position = (target + offset).coerceIn(0, adapter.itemCount - 1)
        scrollingFromTab = smoothScroll
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (smoothScroll) recyclerView.smoothScrollToPosition(position)
        else layoutManager?.scrollToPositionWithOffset(position, 0) ?: recyclerView.scrollToPosition(position)
    }
}
