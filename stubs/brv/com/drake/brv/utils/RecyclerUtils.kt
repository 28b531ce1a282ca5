// Stand-in for Drake BRV's com.drake.brv.utils RecyclerView extensions: layout managers, dividers, setup and models.
package com.drake.brv.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation

fun RecyclerView.linear(orientation: Int = RecyclerView.VERTICAL): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, false)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration().apply(block))
    return this
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: error("RecyclerView has no BindingAdapter")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

/** Spaces items apart: HORIZONTAL puts the gap between rows, VERTICAL between columns. */
class DefaultDecoration : RecyclerView.ItemDecoration() {
    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL
    var includeVisible: Boolean = false
    private var size = 0

    fun setDivider(width: Int) {
        size = width
    }

    /**
     * Only offsets are set and nothing is drawn in this stub, unlike BRV's DefaultDecoration,
     * which also paints the gap with its color or drawable.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val count = parent.adapter?.itemCount ?: 0
        val manager = parent.layoutManager
        val spanCount = (manager as? GridLayoutManager)?.spanCount ?: 1
        val vertical = (manager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val column = position % spanCount
        val firstLine = position < spanCount
        val lastLine = position >= count - (count % spanCount).let { if (it == 0) spanCount else it }
        when (orientation) {
            DividerOrientation.HORIZONTAL -> if (vertical || spanCount > 1) {
                if (!firstLine || includeVisible) outRect.top = size
                if (lastLine && includeVisible) outRect.bottom = size
            } else {
                if (position > 0 || includeVisible) outRect.left = size
                if (position == count - 1 && includeVisible) outRect.right = size
            }
            DividerOrientation.VERTICAL -> if (spanCount > 1) {
                outRect.left = size * column / spanCount
                outRect.right = size - size * (column + 1) / spanCount
            } else if (vertical) {
                if (position > 0 || includeVisible) outRect.top = size
            } else {
                if (position > 0 || includeVisible) outRect.left = size
            }
            DividerOrientation.GRID -> {
                outRect.left = size * column / spanCount
                outRect.right = size - size * (column + 1) / spanCount
                if (!firstLine) outRect.top = size
            }
        }
    }
}
