/*
 * Robolectric tests that host HomeFragment in a bare AppCompatActivity, and start
 * EffectsSubjectListAct, against TestBackend, checking that the backend's categories become tabs
 * and that each list fills with materials. Each test clears SPUtils, starts the backend, builds
 * its screen, then waits on UI conditions instead of asserting at once, since the backend answers
 * asynchronously. The helpers share the work: host attaches a fragment synchronously, firstList
 * finds a page's list and materials counts its data.
 */
package com.dalritro.pipi.wallpaper.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.TestBackend
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import org.junit.Test
import com.blankj.utilcode.util.SPUtils
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Home catalogue and topic list: categories and materials come from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeCatalogueTest {

    @Before
    fun startBackend() {
        SPUtils.getInstance().clear() // SPUtils keeps its preferences across tests; hidden keys are all ""
        TestBackend.start()
    }

    @After
    fun leaveNoState() {
        SPUtils.getInstance().clear() // the list guide's shown flag
    }

    /**
     * Searches below the given root only; it yields null while no page with an rvList is attached
     * yet.
     */
    private fun firstList(root: View): RecyclerView? = root.findViewById(R.id.rvList)

    /** The materials a list shows (its adapter adds a load-more row). */
    private fun materials(list: RecyclerView?): Int? = (list?.adapter as? EffectListAdapter)?.data?.size

    /**
     * commitNow rather than commit, so the fragment's view exists when host returns and callers
     * can call requireView straight away.
     */
    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun homeTabListsCategoriesAndTheirMaterials() {
        // For this scene at tab 0 the backend's answer gives two categories, the first named Hot.
        val home = HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setTabPosition(0)
        host(home)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tbHome)
        // The tabs appear only once the categories arrive, so their count is polled rather than
        // asserted.
        TestBackend.waitFor { tabs.tabCount == 2 }
        assertEquals("Hot", tabs.getTabAt(0)!!.customView!!.findViewById<android.widget.TextView>(R.id.tvTabItem).text)
        // 3 counts the materials alone, without the load-more row the adapter adds.
        TestBackend.waitFor { materials(firstList(home.requireView())) == 3 }
    }

    @Test
    fun retryReloadsTheCategoriesWithoutDuplicatePages() {
        val home = HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setTabPosition(0)
        host(home)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tbHome)
        TestBackend.waitFor { tabs.tabCount == 2 }
        val firstTab = tabs.getTabAt(0)!!.customView
        // clNoNetRoot's click handler reloads the categories.
        home.requireView().findViewById<View>(R.id.clNoNetRoot).performClick()
        // Compared by identity: a reload builds new tab views, so a custom view other than
        // firstTab shows the categories were loaded again.
        TestBackend.waitFor { tabs.getTabAt(0)?.customView.let { it != null && it !== firstTab } }
        // Still 2 after the reload: the pager's pages are replaced, not appended to the first
        // load's.
        assertEquals(2, home.requireView().findViewById<ViewPager2>(R.id.vpHome).adapter!!.itemCount)
    }

    @Test
    fun topicListShowsTheTopicsMaterials() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // start only fires the intent; it is taken from the shadow and used to build the activity,
        // so its extras reach it.
        EffectsSubjectListAct.start(context, "topic", null)
        val intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(EffectsSubjectListAct::class.java, intent).setup().get()
        TestBackend.waitFor { materials(activity.findViewById(R.id.rvList)) == 3 }
    }
}
