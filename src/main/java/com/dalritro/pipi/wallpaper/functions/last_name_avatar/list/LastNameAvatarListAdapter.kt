/*
 * Supplies one LastNameAvatarListFragment per CategoryBean to a ViewPager2, so the page count
 * equals the list size. A null category code or name is passed on as an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class LastNameAvatarListAdapter(
    activity: FragmentActivity,
    private val tabList: List<CategoryBean>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabList.size

    override fun createFragment(position: Int): Fragment {
        val category = tabList[position]
        return LastNameAvatarListFragment.newInstance(
            category.categoryCode ?: "",
            category.categoryName ?: ""
        )
    }
}
