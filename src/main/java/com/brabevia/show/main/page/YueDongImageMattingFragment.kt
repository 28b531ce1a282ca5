/*
 * Builds a tabbed pager of image matting lists: initData asks the view model to fetch the
 * categories, initView observes the resulting list, and each emission creates one list fragment
 * per item from its cid and name and rebuilds the tabs. Tabs get custom views whose text weight,
 * colour and underline mark the selected tab, and a hand-written selection listener both switches
 * pages and restyles the tabs.
 */
package com.brabevia.show.main.page

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.quaronia.nature.adapter.NatureFragmentPagerAdapter
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentImageMattingBinding
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.vm.YueDongImageMattingVM

class YueDongImageMattingFragment : BaseNatureFragment<YuedongFragmentImageMattingBinding, YueDongImageMattingVM>() {

    /**
     * Each call creates a new adapter, so every new list emission replaces all pages; an empty
     * list leaves the pager with no pages and no tabs.
     */
    private fun setupPages(list: MutableList<YueDongImageMattingListDataItem>) {
        val viewPager = binding.vpListImageMatting
        val adapter = NatureFragmentPagerAdapter(childFragmentManager)
        list.forEach { item ->
            adapter.addFragment(YueDongImageMattingListFragment.newInstance(item.cid, item.name),item.name)
        }
        viewPager.adapter = adapter
        setupTabs()
    }

    private fun setupTabs() {
        val tabLayout: TabLayout = binding.tabLayout
        tabLayout.setupWithViewPager(binding.vpListImageMatting)
        // Clearing removes every listener, including the one setupWithViewPager just attached,
        // which is why onTabSelected below sets the pager's current item itself.
        tabLayout.clearOnTabSelectedListeners()

        // Initial styling is read from isSelected here, since the listener below only reacts to
        // later selection changes.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                // Inflating with a null parent gives the custom view no layout params from the
                // tab; it is then assigned as the tab's customView.
                val tabCustomView = LayoutInflater.from(requireContext()).inflate(R.layout.yuedong_layout_activity_main_tab_image_matting, null)
                val tabText = tabCustomView.findViewById<TextView>(R.id.tv_tab_name)
                tabText.text = tab.text
                tabText.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                tabText.setTextColor(if (tab.isSelected) Color.parseColor("#1A1A1A") else Color.parseColor("#7D808C"))
                // 设置下划线的可见性
                val underline = tabCustomView.findViewById<View>(R.id.view_indicator)
                underline.visibility = if (tab.isSelected) View.VISIBLE else View.GONE

                tab.customView = tabCustomView
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                binding.vpListImageMatting.currentItem = tab?.position ?: 0
                tab?.let {
                    // This return exits onTabSelected itself, not just the let block, after the
                    // page has already been switched.
                    if (tab.customView == null) return
                    val tabText = tab.customView!!.findViewById<TextView>(R.id.tv_tab_name)
                    tabText.setTypeface(null, Typeface.BOLD)
                    tabText.setTextColor(Color.parseColor("#1A1A1A"))
                    val underline = tab.customView!!.findViewById<View>(R.id.view_indicator)
                    underline.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (tab.customView == null) return
                    val tabText = tab.customView!!.findViewById<TextView>(R.id.tv_tab_name)
                    tabText.setTypeface(null, Typeface.NORMAL)
                    tabText.setTextColor(Color.parseColor("#7D808C"))
                    val underline = tab.customView!!.findViewById<View>(R.id.view_indicator)
                    underline.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): YuedongFragmentImageMattingBinding {
        return YuedongFragmentImageMattingBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        viewModel.fetchImageMattingList(requireContext())
    }

    override fun initView() {
        // Observation is tied to viewLifecycleOwner, so updates stop when the fragment's view is
        // destroyed.
        viewModel.getImageMattingList().observe(viewLifecycleOwner) { list ->
            setupPages(list.toMutableList())
        }
    }
}
