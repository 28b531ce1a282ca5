/*
 * Hosts MineFragment in a bare FragmentActivity and drives its my-photos list and entry rows, with
 * no backend involved. A photo added through SpecialEffectsModuleHelper must show in the list,
 * edit mode must turn a tap on it into a deletion, and the entry rows must start MineWorkAct and
 * AboutAct. The steps run in this order because the deletion needs the added photo and edit mode
 * on.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Mine tab: a picked photo is listed under my photos and deleted in edit mode; the entries open my works and about. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MineFragmentTest {

    @After
    fun tearDown() {
        SPUtils.getInstance().clear() // SPUtils keeps the photo list across tests
    }

    @Test
    fun photosEditAndEntries() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<MinePictureListView>(R.id.minePicList)

        // Added through the helper, not the list; the adapter reflects it without the test
        // refreshing anything.
        SpecialEffectsModuleHelper.addPicture(LocalMedia().apply { path = "/sdcard/face.png" }, 1)
        assertEquals(1, list.adapter!!.itemCount)

        fragment.requireView().findViewById<View>(R.id.tvMineEdit).performClick()
        // RecyclerView makes no view holders until it is measured and laid out; without this the
        // lookup below returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 300)
        // With edit mode on, a tap deletes the photo, so the count drops from 1 to 0.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(0, list.adapter!!.itemCount)

        fragment.requireView().findViewById<View>(R.id.clMineWork).performClick()
        assertEquals(MineWorkAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        fragment.requireView().findViewById<View>(R.id.clAbout).performClick()
        assertEquals(AboutAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
