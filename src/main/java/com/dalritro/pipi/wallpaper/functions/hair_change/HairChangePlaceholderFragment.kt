/*
 * Fragment that only inflates its placeholder layout; its onDestroyView override adds nothing
 * beyond the base class.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

class HairChangePlaceholderFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_hair_change_placeholder

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
