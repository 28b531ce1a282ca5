/*
 * Shows a tabbed pager of wallpaper categories for the portrait-driver scene. loadData asks
 * WallpaperRepository for categories, and showCategories fills the categories and fragments lists,
 * hands them to the ViewPagerFragmentAdapter, then attaches the TabLayoutMediator, which builds
 * one custom tab view per position. Selecting a tab updates selectedCategory, the tab backgrounds
 * and the shared selectedTabIndex; the category popup selects tabs by index. The VIP tag image is
 * hidden for VIP users in initView and again on each DevicesLoginMessage. EventBus registration
 * happens in initData and is undone in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.android.synthetic.main.fragment_portrait_driver.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.CategoryView
import unnamed.StringConstants3
import unnamed.GrantDialogListener
import unnamed.ImageLoader2
import unnamed.IndexListener
import unnamed.VipPromptManager
import unnamed.WallpaperRepository

class PortraitDriverFragment : BaseFragment(), CategoryView {

    private var tabLayoutMediator: TabLayoutMediator? = null

    private val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val homePresenter: WallpaperRepository by lazy {
        WallpaperRepository(this)
    }

    /**
     * Set to the first category on load and to the tapped tab's category afterwards; null when the
     * tab's stored position is beyond the categories list.
     */
    var selectedCategory: CategoryBean? = null

    private var scene: FunctionScene = FunctionScene.PORTRAIT_DRIVER

    private val categories = arrayListOf<CategoryBean>()

    /**
     * Indexed in step with categories and the tabs, so currentFragment can map a tab position
     * straight to its page.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun initView() {
        super.initView()
        vpHome.adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby category pages are not
        // rebuilt on every swipe.
        vpHome.offscreenPageLimit = 2
        // This callback runs only once attach is called in showCategories, once for each adapter
        // position.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position >= categories.size) {
                // Positions with no category get no custom view, so updateTabStyle later leaves
                // them untouched.
                return@TabLayoutMediator
            }
            if (context != null) {
                val tabView = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item_home_category, null)
                if (tabView != null) {
                    val info = categories[position]
                    tabView.findViewById<TextView>(R.id.tvTabItem)?.text = info.categoryName
                    // The position is stored on the view so onTabSelected can read it back and
                    // pick the matching category.
                    tabView.tag = position
                    if (position == 0) {
                        // 第一个tab显示热门图标
                        tabView.findViewById<ImageView>(R.id.ivPrefix)?.visibility = View.VISIBLE
                        tabView.findViewById<ImageView>(R.id.ivPrefix)?.setImageResource(R.mipmap.ic_home_tab_hot)
                    }
                }
                tab.customView = tabView
                // Tab 0 starts with the selected background, matching selectedCategory being set
                // to list[0].
                updateTabStyle(tab, position == 0)
            }

        }

        imgGrantVip.visibility = if (AppSettings.isVip) View.GONE else View.VISIBLE
        ImageLoader2.with(this)
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(imgGrantVip)
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        adapter.replaceFragments(fragments)
    }

    override fun getLayoutId(): Int = R.layout.fragment_portrait_driver

    /**
     * 更新Tab背景样式
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view, such as those skipped by the position guard, are left as
        // they are.
        val tabView = tab.customView ?: return
        val backgroundRes = if (isSelected) {
            R.drawable.bg_4768ff_fb53aa_c39
        } else {
            R.drawable.bg_transparent_c39_26ffffff_s2
        }
        tabView.setBackgroundResource(backgroundRes)
    }


    /**
     * Returns null when the selected position is past the end of fragments or the page is not a
     * BaseFragment. With no tab selected the position is -1, so the list access throws and the
     * catch also yields null.
     */
    private fun currentFragment(): BaseFragment? {
        return try {
            val index = tbHome.selectedTabPosition
            if (index >= fragments.size) {
                null
            } else {
                fragments[index] as? BaseFragment
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadCategoryData() {
        val userAgent = StringConstants3.Settings2.userAgent
        homePresenter.loadCategories(userAgent)
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        // 有数据隐藏无网络提示
        clNoNetRoot?.visibility = View.GONE
        categories.clear()
        categories.addAll(list)
        if (list.isNotEmpty()) {
            selectedCategory = list[0]
        }
        // The popup gets the same list, so its indices match tab positions when it calls back
        // through IndexListener.
        categoryPopLayout?.setTabs(list)
        // 构建分类Fragment
        list.forEachIndexed { index, item ->
            fragments.add(HomeItemFragment().withCategory(item).withScene(scene))
        }
        adapter.replaceFragments(fragments).notifyDataSetChanged()
        // Attach must follow the adapter update, because the mediator creates its tabs from the
        // adapter's item count.
        tabLayoutMediator?.attach()
    }

    override fun showState(errorCode: Int) {
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun initListeners() {
        super.initListeners()
        imgHomeMore.setOnClickListener {
            // The popup opens with the currently selected tab index highlighted.
            categoryPopLayout.updateSelection(selectedTabIndex).show()
        }
    }

    override fun initObservers() {
        super.initObservers()
        imgBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        categoryPopLayout?.withOnSelectListener(object : IndexListener {
            override fun onIndexChanged(index: Int) {
                tbHome.selectTab(tbHome.getTabAt(index))
            }
        })
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                try {
                    // A tag that is not an Int throws; the exception is swallowed and
                    // selectedCategory keeps its old value.
                    val position = tab.customView?.tag as Int
                    selectedCategory = if (position < categories.size) categories[position] else null
                } catch (e: Exception) {
                    // Ignored
                }
                // Calls onUserVisible on the page for the newly selected tab, then logs its class
                // name through onUserInvisible.
                onUserVisible()
                updateTabStyle(tab, true)
                // Stored in the companion object, so this value is shared by every instance of
                // this fragment.
                selectedTabIndex = tab.position
                onUserInvisible()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 设置为未选中背景
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        imgGrantVip.setOnClickListener {
            showGrantDialog()
        }
        ClickUtils.applySingleDebouncing(clNoNetRoot) {
            // Detaching first lets showCategories attach again after the reload. TabLayoutMediator
            // throws if attach is called while it is already attached.
            tabLayoutMediator?.detach()
            loadData()
        }
    }

    override fun onUserInvisible() {
        (currentFragment() as? BaseFragment)?.logClassName()
    }

    override fun onUserVisible() {
        (currentFragment() as? BaseFragment)?.onUserVisible()
    }

    /**
     * 显示VIP授权对话框
     */
    private fun showGrantDialog() {
        VipPromptManager.showVipDialog(
            requireActivity(),
            VipViewCommon.VipParams(VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY),
            object : GrantDialogListener {}
        )
    }

    override fun loadData() {
        super.loadData()
        loadCategoryData()
    }

    /**
     * Delivered on the main thread, so the view can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (AppSettings.isVip) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }
    }

    companion object {
        var selectedTabIndex = 0
    }
}
