/*
 * Runs the app's main tabbed screen: a ViewPager2 that users cannot swipe, linked to a TabLayout
 * whose pages come from the tab list built by TabBeanProvider. Each custom tab view stores its
 * FragmentState as the view tag. populateFragments fills the fragment list that initObservers
 * hands to the pager adapter, so it must run before the adapter is set. Tab selection restyles
 * icons and labels and forwards visibility calls to fragments. EventBus messages switch pages by
 * fragment class name or by model code, and companion flags record whether the screen was set up,
 * whether it is visible and which tab is current.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppSettings
import unnamed.AppSettings3
import unnamed.AppState
import unnamed.AnalyticsTracker3
import unnamed.FragmentState
import unnamed.FragmentSwitchEvent
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.StringDecoder
import unnamed.TabBeanProvider

class MainActivity : BaseActivity() {

    /**
     * These flags are static, so they outlive any one activity instance: once initData has run,
     * resumed stays true for the rest of the process.
     */
    companion object {

        /**
         * 首页数据是否已初始化
         */
        var resumed = false

        /**
         * 当前选中的 Tab 下标
         */
        var currentTabIndex = 0

        /**
         * 首页是否可见
         */
        var isActive = false

        /**
         * The intent factory defaults to an explicit MainActivity intent; callers can pass their
         * own lambda to build a different intent.
         */
        fun start(context: Context, ut: () -> Intent = {
            Intent(context, MainActivity::class.java)
        }) {
            context.startActivity(ut())
        }

        /**
         * 是否处于首页第一个 Tab
         */
        fun isFirstTab(): Boolean = currentTabIndex == 0

        /** 首页尚未初始化：应用由冷启动拉起 */
        fun isSplash(): Boolean = !resumed
    }

    /**
     * Holds only the non-null fragments of tabBeanList, in tab order; this same list is given to
     * the pager adapter and returned by getFragments.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Created once on first use, so the same FragmentState objects are shared by the tab view
     * tags, the event handlers and populateFragments.
     */
    private val tabBeanList by lazy {
        TabBeanProvider.createTabs()
    }

    /**
     * Label text of the last selected tab, captured in onTabSelected.
     */
    private var currentTabName: String? = null

    private val popHelper = MainPopHelper(this)

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // This log runs before super.onCreate, so it comes before any base-class setup.
        Tag.logWithTag(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    /**
     * super is not called, so Back never finishes the activity by default; the popup shown by
     * popHelper handles it.
     */
    override fun onBackPressed() {
        popHelper.showPopup(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so the bus stops holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(v: FragmentSwitchEvent) {
        // Compares the event's class name with each tab fragment's runtime class name, and the
        // first match wins. Example: if MainFragment sits at index 1, an event carrying its class
        // name moves the pager to page 1 without animation and passes the scene on. A name with no
        // match leaves everything unchanged.
        val tabIndex = tabBeanList.indexOfFirst { it.fragment?.javaClass?.name == v.className }
        if (tabIndex >= 0) {
            // TabLayoutMediator follows pager page changes, so the matching tab is selected
            // through onTabSelected as well.
            viewPager.setCurrentItem(tabIndex, false)
            (tabBeanList[tabIndex].fragment as? MainFragment)?.selectFragmentByScene(v.scene)
        }
    }

    override fun onStart() {
        super.onStart()
        isActive = true
        // Signals visibility again to the fragment at the stored currentTabIndex each time the
        // screen becomes visible.
        notifyCurrentFragmentShown()

        reportAliPayStatus()

        // Reads the fragment through the FragmentState tag on the selected tab; if no custom view
        // exists yet, the safe cast gives null and nothing runs.
        val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
        val tabBean = (tab?.customView?.tag as? FragmentState)
        val fragment = tabBean?.fragment
        if (fragment is HomeFragment) {
            fragment.onHiddenChanged(false)
        }

    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Runs on every focus gain, for example after a dialog closes or on return from
            // another activity.
            AppSettings3.refreshOnFocus(this)
        }
    }

    override fun initData() {
        // From here on isSplash returns false for the rest of the process.
        resumed = true
        populateFragments()
        I2VHelper.init()

        // Paired with unregister in onDestroy; from this point the three @Subscribe handlers
        // receive events on the main thread.
        EventBus.getDefault().register(this)
    }

    /**
     * Returns the same list instance the adapter uses, not a copy.
     */
    fun getFragments(): List<Fragment> = fragments

    override fun initListeners() {
        super.initListeners()
        // With privacy agreed, the click opens the media picker and stops there; otherwise it
        // hides the hint image if shown and opens the hair change detail screen.
        vChangeHair.setDebouncedClickListener {
            if (AppSettings.isPrivacyAgreed()) {
                openMediaPicker()
                return@setDebouncedClickListener
            }

            if (imgChangeHairHint.visibility == View.VISIBLE) {
                imgChangeHairHint.visibility = View.GONE
            }
            HairChangeDetailAct.launch(this, PageTag(StringDecoder.decode("")))
        }
    }

    override fun initObservers() {
        tabLayout.setBackgroundColor(
            if (AppSettings.isPrivacyAgreed()) {
                ColorUtils.getColor(R.color.nature_main_tab_background)
            } else {
                Color.BLACK
            }
        )

        // The change-hair area is hidden only when privacy is agreed and the token differs from
        // the decoded comparison value; every other case shows it.
        llChangeHair.visibility = if (AppSettings.isPrivacyAgreed() && AppState.token != StringDecoder.decode("")) {
            View.GONE
        } else {
            View.VISIBLE
        }

        viewPager.adapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
        // With swiping off, pages change only through tab selection or code.
        viewPager.isUserInputEnabled = false
        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // tear down tab fragments.
        viewPager.offscreenPageLimit = 10
        // 为每个 Tab 填充自定义视图，第一个 Tab 默认为选中样式
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabBean = tabBeanList[position]
            val customView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null)
            val ivItemIcon = customView.findViewById<ImageView>(R.id.main_iv_item_icon)
            val ivItemName = customView.findViewById<TextView>(com.yuedong.show.R.id.main_tv_item_name)
            // tabBean.position holds the unselected icon and currentPage the selected one, as the
            // two listener methods below show.
            ivItemIcon.setImageResource(tabBean.position)
            ivItemName.text = tabBean.title
            // Every listener below recovers the FragmentState through this tag.
            customView.tag = tabBean
            tab.customView = customView
            // Initial styling treats position 0 as selected, which matches the getTabAt(0)
            // selection made after attach. Only the non-agreed branch sets a typeface here.
            val tabTextColor = if (AppSettings.isPrivacyAgreed()) {
                if (position == 0) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                } else {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                }
            } else {
                if (position == 0) {
                    ivItemName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    Color.WHITE
                } else {
                    ivItemName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    Color.parseColor(StringDecoder.decode(""))
                }
            }
            ivItemName.setTextColor(tabTextColor)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs that have no custom view yet are ignored, so selections made before the
                // mediator builds the views change nothing.
                if (tab.customView == null) {
                    return
                }
                viewPager.setCurrentItem(tab.position, false)
                currentTabIndex = tab.position
                val tabBean = tab.customView?.tag as FragmentState
                tabBean.fragment?.also {
                    if (it is BaseFragment) {
                        it.onUserInvisible()
                    }

                    dispatchFragmentShown(it)
                }
                // toString on a null text would give the text "null" rather than failing.
                currentTabName = tab.customView?.findViewById<TextView>(com.yuedong.show.R.id.main_tv_item_name)?.text.toString()
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabBean.currentPage)
                val tabTextSelectedColor = if (AppSettings.isPrivacyAgreed()) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else Color.WHITE
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(tabTextSelectedColor)

                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                val fragment = tabBean.fragment
                // Only HomeFragment and MineFragment are told they are shown; onTabUnselected
                // sends the matching hidden call.
                if (fragment is HomeFragment || fragment is MineFragment) {
                    fragment?.onHiddenChanged(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabBean = tab.customView?.tag as FragmentState
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabBean.position)
                val tabTextUnselectColor = if (AppSettings.isPrivacyAgreed()) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                } else {
                    Color.parseColor(StringDecoder.decode(""))
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(tabTextUnselectColor)

                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                val fragment = tabBean.fragment
                if (fragment is HomeFragment || fragment is MineFragment) {
                    fragment?.onHiddenChanged(true)
                }
            }


            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        mediator.attach()
        // Selecting tab 0 right away gives the first tab its selected style before the posted call
        // picks the real start tab.
        tabLayout.getTabAt(0)?.select()
        // Posting defers the choice until after the current layout pass, once the mediator has
        // attached the tabs.
        viewPager.post {
            selectCurrentTab()
        }
    }

    private fun populateFragments() {
        // return@forEach skips tabs without a fragment, so fragments can be shorter than
        // tabBeanList.
        tabBeanList.forEach {
            fragments.add(
                it.fragment
                    ?: return@forEach
            )
        }
    }

    private fun selectCurrentTab() {
        // This local shadows the companion field; the companion value is updated by onTabSelected
        // when select fires. Re-selecting the current tab only reaches the empty onTabReselected.
        val currentTabIndex = TabBeanProvider.indexOfSelected(tabBeanList)
        Tag.logWithTag(StringDecoder.decode("") + currentTabIndex)

        tabLayout.getTabAt(currentTabIndex)?.select()
    }

    private fun reportAliPayStatus() {
        val aliInstalled = PayManager.isTargetAppInstalled()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                state = StringDecoder.decode(if (aliInstalled) "" else "")
            )
        )
    }

    private fun notifyCurrentFragmentShown() {
        try {
            // Uses the shared static index; any failure, such as an index outside tabBeanList, is
            // printed and ignored.
            when (val fragment = tabBeanList[currentTabIndex].fragment) {
                null -> {}
                else -> dispatchFragmentShown(fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dispatchFragmentShown(fragment: Fragment) {
        // Fragments that are not BaseFragment subclasses get no visibility call.
        if (fragment is BaseFragment) {
            fragment.onUserVisible()
        }
    }

    private fun openMediaPicker() {
        MediaPickerHelper.pickMedia(this, MediaPickerHelper.SelectorParams(FunctionScene.HAIR_CHANGE, PageTag(StringDecoder.decode(""))), object : MediaPickListener {
            override fun onPicked(media: LocalMedia) {
                // The picked media goes to the routed page as a Parcelable extra; cancel does
                // nothing.
                ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withParcelable(StringDecoder.decode(""), media).navigation()
            }

            override fun cancel() {

            }

        })
    }

    fun refreshMainFragment() {
        // Posted so it runs after pending layout. If no tab holds a MainFragment it returns;
        // otherwise selecting the tab restyles it and moves the pager before resetToVideoTab runs.
        tabLayout.post {
            val mainFragmentIndex = tabBeanList.indexOfFirst {
                it.fragment is MainFragment
            }

            if (mainFragmentIndex < 0) {
                return@post
            }

            tabLayout.getTabAt(mainFragmentIndex)?.select()
            (tabBeanList[mainFragmentIndex].fragment as? MainFragment)?.resetToVideoTab()
        }
    }

    //选择类型
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Passing false keeps MainActivity and closes the activities above it, then the class-name
        // event makes the handler above switch to MainFragment's page.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(FragmentSwitchEvent(MainFragment::class.java.name))
    }

    //切换模块
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        val model = message.modelCode
        // One decoded model code selects page 0 and the other page 1; any other code leaves the
        // page unchanged, and the category message is posted in every case.
        if (model == StringDecoder.decode("")) {
            viewPager.setCurrentItem(0, false)
        } else if (model == StringDecoder.decode("")) {
            viewPager.setCurrentItem(1, false)
        }
        EventBus.getDefault().post(SelectHomeListCategoryMessage(message.modelCode, message.categoryId))
    }
}
