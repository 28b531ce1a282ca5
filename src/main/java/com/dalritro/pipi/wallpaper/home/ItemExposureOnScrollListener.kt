/*
 * Reports each data item once when its row is fully visible in a RecyclerView that uses a
 * LinearLayoutManager. Every scroll callback, and every call to postRefreshItemExposure after a
 * short delay, runs refreshItemExposure. That pass walks the layout manager's visible position
 * range and keeps positions below itemCount whose view is fully shown. For each one it asks the
 * subclass, through getExposureInfo, whether the position qualifies and which item it maps to,
 * then fires onItemExposed for items not yet in the exposed set. That set is the only shared
 * state, and clearExposed empties it so every item can be reported again.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
  * RecyclerView item的曝光监听
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    // 已曝光的item，用于过滤，避免重复埋点
    private val exposedItems: HashSet<T> = HashSet()

    /**
     * item曝光的callback
     *
     * @param position item所在位置
     * @param item     item数据模型
     */
    abstract fun onItemExposed(position: Int, item: T)

    /**
     * 检查item是否满足曝光条件
     * @param position item所在位置
     * @return  Pair<是否达到曝光标准，item数据模型>
     */
    abstract fun getExposureInfo(position: Int): Pair<Boolean, T?>


    /**
     * 检查每个可见位置时的callback
     */
    open fun onPositionChecked(position: Int) {}

    // 获取实时的itemCount
    abstract val itemCount: Int

    /**
     * A position counts only if its view is laid out and its visible rectangle is at least as tall
     * as the view. For example, a 300 px row with 120 px scrolled off has a 180 px visible
     * rectangle and is skipped. Width is not compared.
     */
    private fun isItemVisible(position: Int, itemView: RecyclerView, layoutManager: LinearLayoutManager): Boolean {
        val firstVisibleItem: View = layoutManager.findViewByPosition(position) ?: return false
        val bounds = Rect()
        return (firstVisibleItem.getGlobalVisibleRect(bounds)
                && bounds.bottom - bounds.top >= firstVisibleItem.height)
    }

    /**
     * If the layout manager is not a LinearLayoutManager, the pass returns without checking
     * anything.
     */
    private fun refreshItemExposure(itemView: RecyclerView) {
        val layoutManager: LinearLayoutManager =
            itemView.getLayoutManager() as? LinearLayoutManager ?: return
        val firstVisible: Int = layoutManager.findFirstVisibleItemPosition()
        val lastVisible: Int = layoutManager.findLastVisibleItemPosition()
        (firstVisible..lastVisible).asSequence().filter { it < itemCount }
            .filter { isItemVisible(it, itemView, layoutManager) }.forEach { position ->
                val result = getExposureInfo(position)
                val isExpose = result.first
                val item = result.second
                // This runs for every fully visible position before the exposure test, even when
                // that test fails or the item was already reported.
                onPositionChecked(position)
                // 达到曝光标准才继续判定
                if (isExpose) {
                    // Items are matched by the equals and hashCode of T. A null item or one
                    // already in the set is skipped, so each item fires at most once until
                    // clearExposed runs.
                    if (item != null && !exposedItems.contains(item)) {
                        onItemExposed(position, item)
                        exposedItems.add(item)
                    }
                }
            }
    }


    /**
     * 重写onScrolled方法，滑动时刷新item曝光状态
     *
     * @param recyclerView 被监听的RecyclerView
     * @param dx           水平滚动的距离(像素)
     * @param dy           垂直滚动的距离(像素)
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Each scroll callback, however small its delta, triggers a full pass over the visible
        // range.
        refreshItemExposure(recyclerView)
    }

    fun clearExposed() {
        exposedItems.clear()
    }

    /**
     * Schedules a pass 16 ms later on the view's message queue. This covers refreshes that involve
     * no scrolling, such as a fresh data load. The pass checks whatever views are laid out when it
     * runs.
     */
    fun postRefreshItemExposure(itemView: RecyclerView) {
        itemView.postDelayed(
            { refreshItemExposure(itemView) },
            16
        )
    }
}
