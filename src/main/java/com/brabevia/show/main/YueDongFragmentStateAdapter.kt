/*
 * Supplies the pages of the main screen's ViewPager2 and their tab titles, both chosen by
 * position. createFragment returns a new fragment on each call, and FragmentStateAdapter keeps and
 * restores their state.
 */
package com.brabevia.show.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabevia.show.main.page.YueDongImageMattingFragment
import com.brabevia.show.main.page.YueDongMainFragment
import com.brabevia.show.main.page.YueDongMineFragment
import com.brabevia.show.main.page.YueDongWhiteNoiseFragment

class YueDongFragmentStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The activity derives its offscreen page limit from this count.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> YueDongMainFragment()
            1 -> YueDongWhiteNoiseFragment()
            2 -> YueDongImageMattingFragment()
            else -> YueDongMineFragment()
        }
    }

    /**
     * The title order must match createFragment's order, or tabs will show names that don't match
     * their pages.
     */
    fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> "首页"
            1 -> "白噪音"
            2 -> "换背景"
            else -> "我的"
        }
    }
}
