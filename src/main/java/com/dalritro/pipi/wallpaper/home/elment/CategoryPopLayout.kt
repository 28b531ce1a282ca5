/*
 * A dismissable overlay that lists categories as tappable rows and reports which one the user
 * picks. The layout is inflated in a post callback, so setTabs and updateSelection depend on
 * listHomeCategoryPop existing and must run after that callback. setTabs builds one row per
 * CategoryBean. A row tap marks that row selected, passes its index to onSelectListener and hides
 * the overlay.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_home_category_pop_list.view.*
import unnamed.IndexListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    var position = 0
    private val tabs: ArrayList<CategoryBean> = ArrayList()

    var onSelectListener: IndexListener? = null

    init {
        // The inflation and listener setup wait for a later main-thread turn, so the list is empty
        // and unfound until then.
        post {
            inflateLayout()
            setCloseListener()
            setRootClickListener()
        }
    }

    private fun onItemClick(index: Int) {
        updateSelection(index)
        onSelectListener?.onIndexChanged(index)
        visibility = GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_home_category_pop_list, this)
    }

    private fun setCloseListener() {
        findViewById<ImageView>(R.id.imgHomeCategoryClose)
            .setOnClickListener {
                visibility = GONE
            }
    }

    private fun setRootClickListener() {
        // Rows have their own click listeners, so only taps outside them reach this one and
        // dismiss the overlay.
        this.setOnClickListener {
            visibility = GONE
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun updateSelection(index: Int): CategoryPopLayout {
        // An out-of-range index leaves position and the current highlight unchanged; with 5 rows,
        // 5 or -1 is ignored.
        if (index in 0 until listHomeCategoryPop.childCount) {
            position = index
            listHomeCategoryPop.children.forEach {
                it.isSelected = false
            }
            listHomeCategoryPop.getChildAt(index).isSelected = true
        }

        return this
    }

    /**
     * Returns this so it can be chained with updateSelection.
     */
    fun withOnSelectListener(listener: IndexListener): CategoryPopLayout {
        this.onSelectListener = listener
        return this
    }

    fun setTabs(data: ArrayList<CategoryBean>) {
        // The old list is replaced rather than merged, so calling this twice does not duplicate
        // rows.
        tabs.clear()
        tabs.addAll(data)

        listHomeCategoryPop.removeAllViews()

        data.forEachIndexed { index, categoryBean ->
            val v = LayoutInflater.from(context)
                .inflate(R.layout.item_home_category_pop_list, listHomeCategoryPop, false)
            // Each row keeps its own loop index, so a tap reports that row's position in data.
            v.setOnClickListener { onItemClick(index) }
            val name = v.findViewById<TextView>(R.id.tvHomeCategoryListItem)
            name.text = categoryBean.categoryName
            if (index == 0) {//第一条是热门
                val prefixIV = v.findViewById<ImageView>(R.id.ivPrefix)
                prefixIV.setImageResource(R.mipmap.ic_home_tab_hot)
                prefixIV.visibility = View.VISIBLE
            }
            listHomeCategoryPop.addView(v)
        }
    }
}
