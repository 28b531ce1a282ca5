/*
 * Shows one function scene's wallpaper categories as a tab bar over a ViewPager2. loadData asks
 * the repository for categories using a key picked by the scene, and showCategories rebuilds the
 * category list, one HomeItemFragment per category, the pager adapter and the tab mediator.
 * Listeners set up in initObservers keep the tabs, the category pop layout and the pager in step.
 * A sticky SelectHomeListCategoryMessage can select a category at once or after the next
 * showCategories. The fragment's visibility and the position given through setTabPosition decide
 * when the current page is told it is visible.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryView
import unnamed.EventMessage
import unnamed.IndexListener
import unnamed.StringConstants3
import unnamed.StringDecoder
import unnamed.WallpaperRepository

class HomeFragment : BaseFragment(), CategoryView {

    private val adapterLazy = lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val pagerAdapter: ViewPagerFragmentAdapter by adapterLazy

    private val presenterLazy = lazy {
        WallpaperRepository(this)
    }

    /**
     * Stays -1 until setTabPosition is called, and onUserVisible compares it with
     * MainFragment.tabPosition.
     */
    private var tabPosition = -1
    private val presenter by presenterLazy
    /**
     * The last page index handled by the page callback; -1 means no page has been handled yet.
     */
    private var currentPage = -1
    private val fragments = mutableListOf<Fragment>()
    /**
     * Holds an accepted category request until showCategories can match it against loaded
     * categories.
     */
    private var pendingMessage: SelectHomeListCategoryMessage? = null
    private var categoryList: ArrayList<CategoryBean> = ArrayList()
    var selectedCategory: CategoryBean? = null
    /**
     * Starts false and only onHiddenChanged changes it; the page callback and showCategories load
     * the current page only while it is true.
     */
    private var fragmentVisible = false
    private var tabMediator: TabLayoutMediator? = null

    private var functionScene: FunctionScene = FunctionScene.UNKNOWN

    override fun initObservers() {
        super.initObservers()

        // Choosing an entry in the pop layout selects the tab at that index, which in turn moves
        // the pager through the mediator.
        categoryPopLayout?.withOnSelectListener(object : IndexListener {
            override fun onIndexChanged(position: Int) {
                tbHome.selectTab(tbHome.getTabAt(position))
            }
        })

        tbHome.addOnTabSelectedListener(object : OnTabSelectedListener {

            override fun onTabSelected(tab: Tab) {

                if (tab.customView == null) return

                try {
                    // The tag is the position stored by setupTabView; if the cast fails, the
                    // exception is swallowed and selectedCategory keeps its old value.
                    val position: Int = tab.customView?.tag as Int
                    selectedCategory =
                        if (position < categoryList.size) categoryList [position] else null
                } catch (e: Exception) {
                }

                // First notifies the page at the selected tab, then sets the tab's background and
                // stores the tab index for the category pop layout, then logs the page's class
                // name.
                onUserVisible()

                tab.setTabSelected(true)
                // sharedPosition lives in the companion, so every HomeFragment instance reads and
                // writes the same value.
                setSharedPosition(tab.position)
                onUserInvisible()
            }

            override fun onTabUnselected(tab: Tab) {
                //选中状态 切换到未选中状态的 tab
                tab.setTabSelected(false)
            }

            /**
             * 　重复选择的 Tab
             */
            override fun onTabReselected(tab: Tab) {
            }
        })

        vpHome.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Repeated scroll-state events for the same page load nothing; swiping from page 0
                // to 1 loads once, then currentPage becomes 1.
                if (vpHome.currentItem != currentPage) {
                    if (fragmentVisible) loadCurrentItem()
                    currentPage = vpHome.currentItem
                }
            }
        })


        ClickUtils.applySingleDebouncing(clNoNetRoot) {
            // showCategories attaches the mediator again, and TabLayoutMediator throws if attach
            // is called while it is already attached, so the retry detaches it first.
            tabMediator?.detach()
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // Gives the adapter the same list object that showCategories later clears and refills.
        pagerAdapter.replaceFragments(fragments)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun loadData() {
        super.loadData()
        dispatchSceneCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dispatchSceneCode() {

        // IMG_FACE_CHANGE uses baseUrl, MIX_VIDEO_IMG uses channel, and VIDEO_FACE_CHANGE and
        // every other scene, UNKNOWN included, use apiKey.
        presenter.loadCategories(
            when (functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> StringConstants3.Settings2.baseUrl
                FunctionScene.VIDEO_FACE_CHANGE -> StringConstants3.Settings2.apiKey
                FunctionScene.MIX_VIDEO_IMG -> StringConstants3.Settings2.channel
                else -> StringConstants3.Settings2.apiKey
            }
        )

    }

    private fun loadCurrentItem() {
        try {
            if (vpHome == null) return
            // Returns early when the pager points past the adapter's items, such as before any
            // categories are loaded.
            if (vpHome.currentItem >= pagerAdapter.itemCount) return
            (pagerAdapter.createFragment(vpHome.currentItem) as? HomeItemFragment)?.onUserVisible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            fragmentVisible = false
        } else {
            fragmentVisible = true
            loadCurrentItem()
        }
    }

    override fun initListeners() {
        super.initListeners()
        imgHomeMore.setOnClickListener {
            categoryPopLayout.updateSelection(sharedPosition).show()
        }
    }

    override fun showState(code: Int) {
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun onUserVisible() {
        if (MainFragment.tabPosition == tabPosition) getCurrentFragment()?.onUserVisible()
    }

    override fun onUserInvisible() {
        getCurrentFragment()?.logClassName()
    }

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val tab = tbHome.selectedTabPosition
            // selectedTabPosition is -1 when no tab is selected; indexing with -1 throws, and the
            // catch turns that into null.
            if (tab >= fragments.size) null
            else fragments [tab] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }

    override fun initView() {
        super.initView()
        vpHome.adapter = pagerAdapter
        // Keeps two pages on each side of the current page alive.
        vpHome.offscreenPageLimit = 2
        tabMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            setupTabView(tab, position)
        }
    }

    private fun setupTabView(tab: Tab, position: Int) {
        // Tabs with no matching category, or created while the fragment has no context, keep their
        // default view.
        if (position >= categoryList.size || context == null) return

        val customView: View? = LayoutInflater.from(requireContext())
            .inflate(R.layout.tab_item_home_category, null)?.apply {
                val tore = categoryList [position]
                findViewById<TextView>(R.id.tvTabItem)?.text = tore.categoryName
                tag = position

                // Only the first tab gets the prefix icon.
                if (position == 0) {
                    findViewById<ImageView>(R.id.ivPrefix)?.apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.ivPrefix)?.apply {
                        setImageResource(R.mipmap.ic_home_tab_hot)
                    }
                }
            }

        tab.customView = customView
        // 设置初始选中状态
        tab.setTabSelected(
            position == 0
        )
    }

    /**
     * Returns this so the scene and tab position can be set in one chained call.
     */
    fun setFunctionScene(scene: FunctionScene): HomeFragment {
        functionScene = scene
        return this
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {

        clNoNetRoot?.visibility = View.GONE
        // The categories are copied, so later changes to the caller's list do not reach
        // categoryList.
        categoryList.clear()
        categoryList.addAll(categories)

        if (categories.isNotEmpty()) {
            selectedCategory = categories [0]
        }

        categoryPopLayout?.setTabs(categories)

        fragments.clear()
        for (index in categories.indices) {
            fragments.add(
                HomeItemFragment().withCategory(categories [index]).withScene(functionScene)
                    .setBannerEnabled(index == 0)
            )
        }

        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        tabMediator?.attach()
        // Posted so the selection runs after the adapter change; a pending message whose
        // categoryCode matches no category leaves the pager where it is.
        vpHome.post {
            if (pendingMessage == null) {
                vpHome.setCurrentItem(0, false)
                currentPage = 0
            } else {
                var position = -1
                for (index in categories.indices) {
                    if (categories [index].categoryCode == pendingMessage!!.categoryCode) {
                        position = index
                        break
                    }
                }
                if (position != -1) {
                    vpHome.setCurrentItem(position, false)
                    currentPage = position
                }
            }
            if (fragmentVisible) {
                loadCurrentItem()
            }
        }

    }

    companion object {
        /**
         * Read by the more button to open the pop layout at the last selected tab.
         */
        private var sharedPosition = 0
        fun setSharedPosition(position: Int) {
            sharedPosition = position
        }

        fun getSharedPosition() = sharedPosition

        fun isFirstPosition() = getSharedPosition() == 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
    }

    // Intentionally empty.
    fun refresh() {
    }

    fun setTabPosition(tabPosition: Int): HomeFragment {
        this.tabPosition = tabPosition
        return this
    }

    fun getTabPosition() = tabPosition

    fun getFunctionScene() = functionScene

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // Removing the sticky event keeps it from being delivered again to subscribers that
        // register later.
        EventBus.getDefault().removeStickyEvent(message)

        Tag.log(StringDecoder.decode(""))

        // Every scene other than IMG_FACE_CHANGE and VIDEO_FACE_CHANGE gets null, so any message
        // that carries a modelCode is ignored there.
        val functionCode = when (functionScene) {
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            else -> null
        }

        // A message with a null modelCode is accepted in every scene.
        if (message.modelCode != null && message.modelCode != functionCode) {
            return
        }

        // Stored before matching, so a message that arrives before the categories load is applied
        // by showCategories; with an empty categoryList, indexOfFirst returns -1 and only this
        // step runs.
        pendingMessage = message
        val matchIndex = categoryList.indexOfFirst { it.categoryCode == message.categoryCode }
        if (matchIndex != -1 && vpHome != null) {
            vpHome.post {
                vpHome.setCurrentItem(matchIndex, false)
                pendingMessage = null
            }
        }
    }

    /**
     * Swaps the custom view's background between the selected and unselected drawables; tabs
     * without a custom view are left as they are.
     */
    private fun Tab.setTabSelected(isSelected: Boolean) {
        if (this.customView == null) return
        this.customView?.setBackgroundResource(
            if (isSelected) {
                R.drawable.bg_4768ff_fb53aa_c39
            } else {
                R.drawable.bg_transparent_c39_26ffffff_s2
            }
        )
    }
}
