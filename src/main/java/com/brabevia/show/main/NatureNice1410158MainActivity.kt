/*
 * Hosts a four-page ViewPager2 whose swiping is turned off, so only taps on the bottom TabLayout
 * change the page. The lazily built adapter supplies both the pages and the tab titles.
 * TabLayoutMediator gives each tab a custom view with a title and an icon. A selection listener
 * then swaps the text colour and the icon's selected state whenever the chosen tab changes.
 */
package com.brabevia.show.main

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongActivityMainBinding

@Route(path = "/nature/NatureNice1410158YueDongMainPage")
class NatureNice1410158MainActivity :
    BaseNatureActivity<YuedongActivityMainBinding, ViewModel>() {

    private val fragmentStateAdapter: YueDongFragmentStateAdapter by lazy {
        YueDongFragmentStateAdapter(supportFragmentManager, lifecycle)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.apply {
            vp2Container.isUserInputEnabled = false
            vp2Container.adapter = fragmentStateAdapter
            // With four items this gives a limit of 3, so every page stays alive once created and
            // switching tabs never rebuilds a page.
            vp2Container.offscreenPageLimit = fragmentStateAdapter.itemCount - 1

            // The two false flags mean tabs are not rebuilt when the adapter's data changes, and
            // picking a tab jumps straight to the page without a smooth scroll.
            TabLayoutMediator(tbMain, vp2Container, false, false) { tab, position ->
                val title = fragmentStateAdapter.getTabTitle(position)
                tab.text = title
                tab.setCustomView(R.layout.yuedong_main_tab_item)
                val tabView = tab.customView
                if (tabView != null) {
                    val nameTv: TextView? = tabView.findViewById(R.id.tv_tab_name)
                    if (nameTv != null) {
                        nameTv.text = title
                        // The listener only fires on later changes, so the starting colours are
                        // set here: position 0 begins dark and the others grey.
                        nameTv.setTextColor(Color.parseColor(if (position == 0) "#000000" else "#999999"))
                    }
                    val imageView: ImageView = tabView.findViewById(R.id.iv_tab_icon)
                    // Position 0 gets the main selector and all other positions (1 to 3) share the
                    // mine selector; the selector reacts to the icon's isSelected flag.
                    val drawableId = when (position) {
                        0 -> R.drawable.yuedong_selector_tab_main
                        else -> R.drawable.yuedong_selector_tab_mine
                    }
                    val drawable = AppCompatResources.getDrawable(this@NatureNice1410158MainActivity, drawableId)
                    imageView.setImageDrawable(drawable)
                }
            }.attach()

            tbMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Runs only when a different tab becomes selected; the old tab is handled by
                    // onTabUnselected.
                    tab?.let { highlightTab(it) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { dimTab(it) }
                }

                // Tapping the current tab again does nothing.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * Returns early for tabs without a custom view; otherwise sets dark text and marks the icon
     * selected so its selector drawable shows the active state.
     */
    private fun highlightTab(tab: TabLayout.Tab) {
        val tabView = tab.customView ?: return
        tabView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor("#000000"))
        tabView.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = true
    }

    /**
     * Reverses highlightTab: grey text and an unselected icon.
     */
    private fun dimTab(tab: TabLayout.Tab) {
        val tabView = tab.customView ?: return
        tabView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor("#999999"))
        tabView.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = false
    }
}
