package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Provide a Fragment associated with a specified position.
     *
     * @param position the position of the fragment in the adapter.
     * @return a Fragment to be displayed at the given position.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }

    private val fragments: ArrayList<Fragment> = arrayListOf()

    /**
     * Replaces all held fragments with the given list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceFragments(fragments: List<Fragment>): ViewPagerFragmentAdapter {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        this.fragments.add(fragment)
        return this
    }

    /**
     * @param fragment Fragment
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /**
     * @param activity FragmentActivity
     */
    constructor(activity: FragmentActivity) : this(
        activity.supportFragmentManager,
        activity.lifecycle
    )
}
