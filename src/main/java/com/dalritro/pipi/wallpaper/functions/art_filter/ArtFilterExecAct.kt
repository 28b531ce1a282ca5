/*
 * Shows a picked photo next to a horizontal strip of art filters with category tabs, and lets the
 * user apply a filter and save the result. The companion's launch opens a media picker first and
 * starts this activity only after a photo is chosen, passing the title and the picked media as
 * extras. The presenter is attached on first use and detached in onDestroy. It drives the screen
 * by calling showFilters, showOptions and showSelection, while filter clicks and the save button
 * are forwarded to it. TabLayoutMediator2 binds the category tabs to the same RecyclerView that
 * lists the filters.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FilterOption
import unnamed.ImageLoader2
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    companion object {
        // Lets the user pick a photo first, then opens the filter screen with it.
        fun launch(context: Context, title: String) {
            // Contexts that are not an Activity are ignored, so no picker opens and no screen is
            // started.
            if (context is Activity) {
                MediaPickerHelper.pickMedia(context, MediaPickerHelper.SelectorParams(
                        fromPage = PageTag(StringDecoder.decode(""))), object : MediaPickListener {
                    override fun onPicked(media: LocalMedia) {
                        val intent = Intent(context, ArtFilterExecAct::class.java).apply {
                            putExtra(StringDecoder.decode(""), title)
                            putExtra(StringDecoder.decode(""), media)
                        }
                        context.startActivity(intent)
                    }

                    // Cancelling the picker does nothing, so the filter screen never opens without
                    // a picked photo.
                    override fun cancel() {

                    }
                })
            }
        }
    }

    private val adapter: ArtFilterListAdapter = ArtFilterListAdapter()
    /**
     * Created and attached on first access, which afterCreate triggers through refreshView;
     * onDestroy clears the view again.
     */
    private val presenter by lazy { ArtFilterPresenter().apply { attachView(this@ArtFilterExecAct) } }
    /**
     * Read lazily from the launch intent; it stays null if the extra is absent, and then filter
     * clicks are dropped.
     */
    private val localMedia by lazy { intent.getParcelableExtra<LocalMedia>(StringDecoder.decode("")) }

    override fun getLayoutId(): Int = R.layout.act_art_filter

    override fun afterCreate() {
        super.afterCreate()
        presenter.refreshView()
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<RecyclerView>(R.id.rvFilter).apply {
            layoutManager = LinearLayoutManager(this@ArtFilterExecAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ArtFilterExecAct.adapter
        }
        // Any exception from parsing the path or loading the image is only printed, and the
        // preview stays unset.
        try {
            val uri = Uri.parse(localMedia?.path)
            ImageLoader2.with(this).load(uri).into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Clicks do nothing while localMedia is null; otherwise the photo and the clicked row
        // position are passed to the presenter.
        adapter.setOnItemClickListener { _, _, pos ->
            localMedia?.let {
                presenter.selectFilter(this, it, pos)
            }
        }
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.updateTabStyle(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.updateTabStyle(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this)
        }
    }

    /**
     * Recolours the tab label and shows or hides its marker view; a tab without a custom view is
     * left unchanged.
     */
    private fun TabLayout.Tab.updateTabStyle(isSelected: Boolean) {
        customView?.apply {
            findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(StringDecoder.decode(if (isSelected) "" else "")))
            findViewById<View>(R.id.vTabItem)?.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    /**
     * The items are copied into a fresh ArrayList, so the adapter gets a list separate from the
     * caller's.
     */
    override fun showFilters(list: List<ArtFilterItem>) {
        val data: ArrayList<ArtFilterItem> = ArrayList()
        data.addAll(list)
        adapter.setList(data)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showSelection(state: ArtFilterPresenter.SelectedFilter) {
        // When the selected flag is set, the preview goes back to the original photo; otherwise it
        // shows the filter's result URL, or an empty string if there is no result.
        if (state.selected) {
            try {
                val uri = Uri.parse(localMedia?.path)
                ImageLoader2.with(this).load(uri).into(findViewById<ImageView>(R.id.imgPreView))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ImageLoader2.with(this).load(state.filter.result?.resultUrl ?: "").into(findViewById<ImageView>(R.id.imgPreView))
        }
        // Each row decides its highlight only when it is rebound, so every row is refreshed to
        // move the marks to the new index.
        adapter.selectedPosition = state.index
        adapter.notifyDataSetChanged()
    }

    override fun showOptions(list: List<FilterOption>) {
        val tabLayout = findViewById<TabLayout>(R.id.tlCategory)
        // Each tab gets an inflated custom view with the option's title, and only position 0
        // starts styled as selected.
        TabLayoutMediator2(tabLayout, findViewById(R.id.rvFilter),
                list.size, offset = 0, smoothScroll = false) { tab, position ->
            val cat = list[position]
            tab.customView = LayoutInflater.from(this).inflate(R.layout.layout_art_filter_tab, null, false)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = cat.title
            tab.updateTabStyle(position == 0)
            // The lambda's last expression is its value, so this array holding the option's id is
            // what the mediator receives for the tab.
            intArrayOf(cat.id)
        }.attach()
        // Finds the first option whose title equals the string extra. For example, titles [A, B,
        // C] and extra "B" give index 1.
        val selectedIndex = list.indexOfFirst {
            it.title == intent.getStringExtra(StringDecoder.decode(""))
        }
        // Selection is posted to run after the current message, once the tabs exist; when no title
        // matched (index -1), the first tab is selected.
        tabLayout.post {
            tabLayout.selectTab(tabLayout.getTabAt(if (selectedIndex < 0) 0 else selectedIndex))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearView()
    }
}
