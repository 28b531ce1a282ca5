/*
 * Hosts a three-page tabbed screen of works: two MineWorkFragment pages set to the video and image
 * face-change scenes, and one MineWorkI2VFragment page. initData builds the fragment list,
 * initObservers gives that same list to the pager adapter and builds the tab headers through
 * TabLayoutMediator, and initListeners wires the close, cover, edit and tab-selection handlers.
 * The selected tab position is the shared index for every fragment lookup, so tabs and fragments
 * must stay in the same order. Editing shows or hides a cover view and locks or unlocks pager
 * swiping, and analytics events are sent on close, edit, tab selection and start.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AnalyticsTracker3
import unnamed.FunctionSceneHelper
import unnamed.IntentChecker
import unnamed.StringDecoder

class MineWorkAct : BaseActivity() {

    /**
     * Created lazily on first access, which happens in initObservers when the fragment list is
     * handed over.
     */
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Header labels indexed by pager position; the three entries line up with the three fragments
     * added in initData.
     */
    private val tabs by lazy { listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) }
    /**
     * Filled in initData and shared by the adapter and every position lookup, so its order defines
     * which page each tab shows.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    override fun initData() {
        super.initData()
        fragments.apply {
            // Positions 0 and 1 are the scene pages and position 2 is the I2V page, matching the
            // tab label order.
            add(MineWorkFragment().apply { setScene(FunctionScene.VIDEO_FACE_CHANGE) })
            add(MineWorkFragment().apply { setScene(FunctionScene.IMG_FACE_CHANGE) })
            add(MineWorkI2VFragment())
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Falls back to UNKNOWN when the current page is not a MineWorkFragment, and that case
            // sends a separate category value below.
            val scene = getCurrentFragment()?.getScene() ?: FunctionScene.UNKNOWN
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    function = StringDecoder.decode(""),
                    inst = StringDecoder.decode(""),
                    name = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    category = if (scene == FunctionScene.UNKNOWN) StringDecoder.decode("")
                    else FunctionSceneHelper.sceneLabel(scene)
                )
            )
            // The event is sent before onBackPressed, so it comes ahead of the activity finishing
            // and any MainActivity launch.
            onBackPressed()
        }
        findViewById<View>(R.id.vCover).setOnClickListener {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            updateCoverState()
            // updateCoverState acts only while the I2V page is selected; the rest of the handler
            // runs only when the current page is a MineWorkFragment.
            val fragment = getCurrentFragment() ?: return@setOnClickListener
            val scene = fragment.getScene()
            // The two branches mirror each other: one hides the cover and lets the pager swipe,
            // the other shows the cover and blocks swiping so swipes cannot change the page. Each
            // branch passes its own flag to the fragment.
            if (fragment.isEditMode()) {
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                        function = StringDecoder.decode(""),
                        inst = StringDecoder.decode(""),
                        name = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        category = FunctionSceneHelper.sceneLabel(scene)
                    )
                )
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(true)
            } else {
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                        function = StringDecoder.decode(""),
                        inst = StringDecoder.decode(""),
                        name = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        category = FunctionSceneHelper.sceneLabel(scene)
                    )
                )
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(false)
            }
        }
        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Custom headers exist only for positions below tabs.size, so a tab without a
                    // custom view is left unstyled.
                    tab.customView ?: return
                    tab.customView?.apply {
                        findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(
                                this@MineWorkAct, R.color.white
                            )
                        )
                    }
                    // These run after the selection has changed, so they see the new position. The
                    // newly current scene fragment is told it is visible, and an I2V selection is
                    // logged as a page show.
                    trackPageShow()
                    getCurrentFragment()?.onUserVisible()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView ?: return
                    tab.customView?.apply {
                        findViewById<View>(R.id.viewSel).visibility = View.GONE
                        findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            Color.parseColor(StringDecoder.decode(""))
                        )
                    }
                }

                // Reselecting the current tab does nothing.
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            }
        )
    }

    override fun initObservers() {
        super.initObservers()
        // Relies on fragments being filled first; an empty list would leave the pager and the tab
        // strip empty.
        adapter.replaceFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With three pages, a limit of 2 keeps all of them created. From position 0, positions 1
        // and 2 are both kept, so swiping back does not rebuild them.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.viewPager)
        ) { tab: TabLayout.Tab, pos: Int ->
            if (pos < tabs.size) {
                // Positions beyond tabs.size get no custom view. Position 0 is styled as selected
                // here to match the first tab's initial selection.
                tab.customView = LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)?.apply {
                    findViewById<TextView>(R.id.tvTabItem).text = tabs[pos]
                    tag = pos
                    if (pos == 0) {
                        findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(
                                this@MineWorkAct, R.color.white
                            )
                        )
                        findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            Color.parseColor(StringDecoder.decode(""))
                        )
                        findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
            }
        }.attach()
    }

    /**
     * Only reveals the edit button; nothing in this class hides it again.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }

    /**
     * 更新菜单按钮状态
     */
    private fun updateCoverState() {
        // Errors from the lookup or cast are printed and swallowed, which leaves the cover in its
        // previous state.
        try {
            if (!isI2VTabSelected()) {
                return
            }
            // The cast holds because isI2VTabSelected just confirmed the fragment type at this
            // position.
            val fragment = fragments[findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition] as MineWorkI2VFragment
            val hasItems = fragment.hasItems()
            // An I2V list with items hides the cover and unlocks paging. An empty list shows the
            // cover and locks swiping. In both cases the list is refreshed afterwards.
            if (hasItems) {
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), category = StringDecoder.decode(""))
                )
            } else {
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), category = StringDecoder.decode(""))
                )
            }
            fragment.refreshList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isI2VTabSelected(): Boolean {
        val tabPosition = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
        // Only the upper bound is guarded. A position of -1, meaning no tab is selected, makes the
        // index throw, which both callers catch.
        if (tabPosition >= fragments.size) return false
        return fragments[tabPosition] is MineWorkI2VFragment
    }

    override fun onBackPressed() {
        // super runs first. MainActivity is then started only when IntentChecker.shouldOpenMain
        // accepts this activity's launch intent.
        super.onBackPressed()
        if (IntentChecker.shouldOpenMain(intent)) {
            MainActivity.start(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so the visible page is
        // notified and logged each time.
        getCurrentFragment()?.onUserVisible()
        trackPageShow()
    }

    /**
     * Logs only while the I2V page is selected; scene pages instead receive onUserVisible from the
     * callers.
     */
    private fun trackPageShow() {
        try {
            if (!isI2VTabSelected()) {
                return
            }
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    function = StringDecoder.decode(""),
                    inst = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    category = StringDecoder.decode("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            val idx = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            // Returns null for positions past the list and for pages that are not
            // MineWorkFragment. Index -1 throws and is caught below, which also gives null.
            if (idx >= fragments.size) null else fragments[idx] as? MineWorkFragment
        } catch (ignore: Exception) {
            null
        }
    }

    companion object {
        fun start(context: Context) {
            // Launches with a bare intent that has no extras or flags.
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }
    }
}
