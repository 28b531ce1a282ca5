/*
 * Shows one list fragment per category loaded by the view model. With two or more categories, it
 * pages them in a ViewPager behind a TabLayout of pill-shaped custom tab views. With exactly one
 * category, it hides that content and adds a single fragment to a container. initData observes the
 * categories and initListeners starts the load. An empty list leaves the screen unchanged.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DensityUtils
import unnamed.ColorUtils2
import unnamed.StringDecoder

class LastNameAvatarListActivity :
    BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {

    /**
     * Set only on the multi-category path; it stays null when one category or none is shown.
     */
    private var adapter: LastNameAvatarListAdapter? = null

    companion object {

        /**
         * 获取Tab背景（选中/未选中）
         */
        private fun LastNameAvatarListActivity.getTabBackground(isSelected: Boolean): Drawable {
            return if (isSelected) {
                DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dp2px(100, this).toFloat())
                    .setGradientColor(
                        ColorUtils2.parseColor(StringDecoder.decode("")),
                        ColorUtils2.parseColor(StringDecoder.decode(""))
                    )
                    .setGradientAngle(45)
                    .build()
            } else {
                DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dp2px(100, this).toFloat())
                    .setStrokeColor(ColorUtils2.parseColor(StringDecoder.decode("")))
                    .setStrokeWidth(DensityUtils.dp2px(2, this).toFloat())
                    .build()
            }
        }

        /**
         * No extras are passed, so the screen depends entirely on the view model for its
         * categories.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { finish() }

        // 监听分类数据并设置 ViewPager
        viewModel.categories().observe(this) { categories ->
            categories.takeIf { it.isNotEmpty() }?.let {
                // For example, three categories give three tabs and three pages, while one
                // category skips the tabs altogether.
                if (it.size > 1) {
                    setupViewPager(it)
                } else {
                    showSingleCategory(it.first())
                }
            }
        }
    }

    override fun initListeners() {
        viewModel.loadData()
    }

    override fun isStatusBarLightMode(): Boolean = false

    /**
     * The adapter is set on the ViewPager before TabLayoutMediator.attach, which needs it to
     * create one tab per page.
     */
    private fun setupViewPager(tabList: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, tabList).apply {
            binding.viewPager.adapter = this
        }

        // Swaps backgrounds as the selection changes; custom views that are not BLTextView are
        // ignored, and reselecting keeps the current look.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { view -> (view as? BLTextView)?.background = getTabBackground( true) }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { view -> (view as? BLTextView)?.background = getTabBackground( false) }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val isFirst = position == 0
            val text = tabList[position].categoryName ?: ""
            tab.customView = createTabView(text, isFirst)
        }.attach()
    }

    private fun showSingleCategory(category: CategoryBean) {
        // The tab and pager content is hidden and one fragment fills the container, with empty
        // strings used for a null code or name.
        binding.contentView.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, LastNameAvatarListFragment.newInstance(category.categoryCode ?: "", category.categoryName ?: ""))
            .commit()
    }

    /**
     * A fixed 26dp-tall pill with 16dp horizontal and 5dp vertical padding; turning
     * includeFontPadding off keeps the 14sp white text centred in that small height.
     */
    private fun createTabView(text: String, isSelected: Boolean): BLTextView {
        return BLTextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(26, context)
            )
            setPadding(
                DensityUtils.dpToPx(16, context),
                DensityUtils.dpToPx(5, context),
                DensityUtils.dpToPx(16, context),
                DensityUtils.dpToPx(5, context)
            )
            includeFontPadding = false
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(Color.WHITE)
            this.text = text
            background = getTabBackground( isSelected)
        }
    }
}
