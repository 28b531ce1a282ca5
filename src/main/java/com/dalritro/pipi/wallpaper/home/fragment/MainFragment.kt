/*
 * Runs a two-tab home screen: a tab strip is bound to a ViewPager2 of HomeFragment pages, one per
 * face-change scene, and a VIP entry icon is shown to non-VIP users. initData registers with
 * EventBus and creates the adapter, which initView then sets on the pager before it builds the
 * mediator. So initView needs initData to have run first. loadData rebuilds the page list and
 * attaches the mediator, and tapping the no-network root detaches it and reloads. Tab selection
 * restyles the custom tab views, records the index in a shared companion field and forwards
 * visibility callbacks to the selected page.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.GrantDialogListener
import unnamed.ImageLoader2
import unnamed.StringDecoder
import unnamed.VipPromptManager

/**
 * IMG_FACE_CHANGE:图片换脸
 * VIDEO_FACE_CHANGE: 视频换脸
 */
class MainFragment : BaseFragment() {
    /**
     * setupTabView indexes these by position, so the two entries line up with the two pages built
     * in setupTabFragments; a position past the end gets no custom view.
     */
    private var tabTitles: ArrayList<String> = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    /**
     * Index equals page and tab position; the list is handed to the adapter and rebuilt on every
     * loadData.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    private var selectedMedia: LocalMedia? = null

    lateinit var pagerAdapter: ViewPagerFragmentAdapter // ViewPager 适配器
    lateinit var tabMediator: TabLayoutMediator // TabLayout 与 ViewPager 绑定器
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives view recreation;
         * only onTabSelected writes it.
         */
        var tabPosition = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views; the message content is ignored and VIP
     * status is re-read from AppSettings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {

        if (AppSettings.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }

    override fun onUserVisible() {
        // Pages are only notified while the activity's own tab index is 0; hiding in
        // onUserInvisible has no such check.
        if (MainActivity.currentTabIndex!=0) { // 不在首个页面时不处理
            return
        }

        getSelectedFragment()?.onUserVisible()
    }

    override fun onUserInvisible() {
        getSelectedFragment()?.onUserInvisible()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view (setupTabView returned early) are skipped entirely,
                // so tabPosition is not updated for them.
                if (tab.customView == null) return

                tabPosition = tab.position
                tab.customView?.findViewById<View>(R.id.viewSel)?.visibility = View.VISIBLE
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.textSize=20f

                // The selected position has already changed here, so getSelectedFragment resolves
                // to the newly selected page.
                onUserVisible()

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                tab.customView?.findViewById<View>(R.id.viewSel)?.visibility = View.GONE
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.textSize=16f
                (fragments.getOrNull(tab.position) as? BaseFragment)?.onUserInvisible()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // setupTabFragments calls attach again, and TabLayoutMediator refuses a second attach
            // while already attached, so it must be detached first.
            tabMediator.detach()
            loadData()
        }

        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipPromptManager.showVipDialog(
                requireActivity(),
                VipViewCommon.VipParams(VipViewCommon.GrantScene.HOME_ENTRY),
                object : GrantDialogListener { },
            )
        }
    }

    override fun loadData() {
        super.loadData()
        setupTabFragments()
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // With two pages and a limit of 2, both pages stay alive once created.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // Not attached here; attach in setupTabFragments creates the tabs and calls this lambda
        // for each position.
        tabMediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome), requireView().findViewById<ViewPager2>(R.id.vpHome)) { tab, position ->
            setupTabView(tab, position)
        }
        // Sets the initial state only; later changes arrive through onVipStateChange.
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = if(AppSettings.isVip()) {
            View.GONE
        }else{
            View.VISIBLE
        }

        ImageLoader2.with(this).asDrawable()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))

    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // Must exist before initView, which reads this lateinit field.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    // 设置 Tab 自定义视图
    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        // 检查位置有效性
        if (position >= tabTitles.size || context == null) return

        // 创建自定义视图
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_item_main, null)

        // 获取视图组件
        val tvTab = tabView.findViewById<TextView>(R.id.tvTabItem)
        val viewSel = tabView.findViewById<View>(R.id.viewSel)

        // 设置文字
        val tabText = tabTitles[position]
        tvTab.text = tabText
        // The tag keeps the tab's position on the inflated view.
        tabView.tag = position

        // 绑定到Tab
        tab.customView = tabView

        // 配置视觉样式
        if (position == 0) {
            // Position 0 starts styled as selected to match the pager's default first item; the
            // 20f/16f sizes mirror the selection listener.
            viewSel.visibility = View.VISIBLE
            tvTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            // 首项激活效果

            tvTab.textSize=20f
        } else {
            viewSel.visibility = View.GONE
            tvTab.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tvTab.textSize=16f
        }
    }

    // 配置TAB内容页面
    private fun setupTabFragments(){


        // Without clearing, each reload from the no-network root would append duplicate pages.
        fragments.clear()
        // 添加各个TabContent
        // “视频换脸” TAB
        fragments.add(HomeFragment()
            .setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE)
            .setTabPosition(0))
        // “图片换脸” TAB
        fragments.add(HomeFragment()
            .setFunctionScene(FunctionScene.IMG_FACE_CHANGE)
            .setTabPosition(1))
        // 配置适配器
        pagerAdapter.replaceFragments(fragments)
        // 刷新适配器
        pagerAdapter.notifyDataSetChanged()
        // 配置 TabLayout绑定 ViewPager
        tabMediator.attach()
    }

    // 获取当前TabContentFragment
    private fun getSelectedFragment(): BaseFragment? {
        // Any exception, such as requireView with no view, falls through to return null.
        try {
            val tbHome: TabLayout = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            val pos = tbHome.getSelectedTabPosition()
            // When no tab is selected the position is -1, so get(-1) throws and the catch returns
            // null.
            if (pos >= fragments.size) return null
            val fragment = fragments.get(pos)
            return if (fragment is BaseFragment) {
                fragment
            } else {
                null
            }
        } catch (ignore: java.lang.Exception) {
        }

        return null
    }

    // 重置 Tab 到首项
    fun resetToVideoTab() {
        // 切回首项
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        // 首项为视频换脸时通知该页面
        val videoFace = fragments[0] as? HomeFragment
        // This return leaves resetToVideoTab itself, so refresh runs only when the first page is
        // the video scene.
        videoFace?.also {
            if (it.getFunctionScene() != FunctionScene.VIDEO_FACE_CHANGE) return
            it.refresh() }
    }

    fun selectFragmentByScene(scene: FunctionScene){
        // 查找对应场景的 Fragment 属于第几项
        val itemIdx = fragments.indexOfFirst {
            val videoFace = it as? HomeFragment
            // Entries that are not HomeFragment never match.
            videoFace?.getFunctionScene()==scene
        }

        // indexOfFirst gives -1 when no page has the scene, so the pager is left where it is.
        if (itemIdx>=0) {
            // The page change reaches the tab strip through the mediator, which fires
            // onTabSelected and updates tabPosition.
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(itemIdx, false)
        }
    }
}
