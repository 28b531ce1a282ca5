// Stand-in for Drake BRV's com.drake.brv.PageRefreshLayout: paged refresh/load-more over the served SmartRefreshLayout.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** Page to load next; 1 on refresh. */
    var index: Int = 1
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshListener { load(1) }
        setOnLoadMoreListener { load(index) }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Loads the first page again. */
    fun refresh() = load(1)

    private fun load(page: Int) {
        index = page
        onRefresh?.invoke(this)
    }

    /** Shows a loaded page: the first page replaces the list, later pages extend it. */
    fun addData(data: List<Any?>?, adapter: BindingAdapter? = null, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val target = adapter ?: findRecyclerView(this)?.adapter as? BindingAdapter ?: return
        val list = data ?: emptyList()
        if (index == 1) {
            target.models = list
        } else {
            val old = target.models ?: emptyList()
            target.models = old + list
        }
        val more = list.isNotEmpty() && target.hasMore()
        if (index == 1) finishRefresh() else finishLoadMore()
        setEnableLoadMore(more)
        index++
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
