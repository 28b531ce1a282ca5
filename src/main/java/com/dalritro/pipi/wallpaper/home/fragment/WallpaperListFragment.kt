/*
 * Gives its base fragment the fragment_wallpaper_list layout and adds no behavior of its own.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

class WallpaperListFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallpaper_list
}
