package com.dalritro.pipi.wallpaper.functions.portrait_driver

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Portrait driver: the page lists the backend's categories with their materials; a tap opens the effect detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PortraitDriverTest {

    @Before
    fun start() {
        SPUtils.getInstance().clear() // SPUtils keeps its preferences across tests; hidden keys are all ""
        TestBackend.start()
    }

    @After
    fun leaveNoState() {
        SPUtils.getInstance().clear()
        EffectsDetailAct.cachedMaterial = null
    }

    @Test
    fun portraitDriverListsCategoriesAndOpensAMaterial() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PortraitDriverAct.start(context)
        // the window is on screen before the categories answer, as on a device: the category pop-up inflates itself
        // on a post that runs once attached
        val activity = Robolectric.buildActivity(PortraitDriverAct::class.java, shadowOf(context).nextStartedActivity)
            .create().visible().start().postCreate(null).resume().get()
        TestBackend.waitFor { activity.findViewById<TabLayout>(R.id.tbHome)?.tabCount == 2 }
        val list = { activity.findViewById<RecyclerView>(R.id.rvList)!! }
        // the replacement serves the same page again on load-more
        TestBackend.waitFor { ((list().adapter as? EffectListAdapter)?.data?.size ?: 0) >= 3 }
        TestBackend.waitFor { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(EffectsDetailAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("Hot", EffectsDetailAct.cachedMaterial?.category?.categoryName)
    }
}
