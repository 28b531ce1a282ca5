/*
 * Robolectric tests for EffectsDetailAct and the free-use and unlock rules in
 * SpecialEffectsModuleHelper. openDetail launches the page through EffectsDetailAct.start from a
 * plain activity and builds the page from the intent that was started. tapMake lays out the list,
 * clicks the item's make button and idles the main looper so that posted work runs. The material's
 * vipStatus picks the path the tests check: 2 opens the face picker directly, 1 shows
 * GrantVipDialog, and 0 shows AdsUnlockedDialog. Preferences are cleared before and after each
 * test so that the free-use count starts from nothing.
 */
package com.dalritro.pipi.wallpaper.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import java.io.File
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.ImageEffectsTest
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.blankj.utilcode.util.SPUtils
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import unnamed.PlayerManager

/** Effect detail: it pages through a category's materials; "make" unlocks by VIP, free uses or an ad, then picks a face. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ImageEffectsTest.HiddenColor::class])
class EffectsDetailTest {

    // every hidden preference key is "": the free-use count (an Int) and the saved user (a String) meet under one key,
    // and SPUtils keeps its preferences across tests
    @Before
    fun start() {
        // Clearing first is what makes hasFreeUse() start out false in
        // freeUsesSkipTheUnlockAdUntilUsedUp.
        SPUtils.getInstance().clear()
        TestBackend.start()
        // the storage and camera permissions are hidden names ("")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
    }

    @After
    fun leaveNoState() {
        SPUtils.getInstance().clear()
        PlayerManager.reset() // the VIP dialog stays open
    }

    /**
     * Empty thumbnail and video URLs, so only the ID and vipStatus matter to the tests that use
     * this.
     */
    private fun material(id: String, vipStatus: Int) =
        MaterialBean(materialId = id, name = id, videoNo = "v$id", vipStatus = vipStatus, thumbUrl = "", videoUrl = "")

    private fun openDetail(vararg materials: MaterialBean): EffectsDetailAct {
        // A throwaway activity, used only to call start and to capture the intent it launches.
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val category = CategoryBean().apply { categoryName = "Hot"; categoryCode = "hot" }
        EffectsDetailAct.start(context, MaterialListBean(category, arrayListOf(*materials), 0), FunctionScene.VIDEO_FACE_CHANGE)
        val intent = shadowOf(context).nextStartedActivity
        return Robolectric.buildActivity(EffectsDetailAct::class.java, intent).setup().get()
    }

    private fun tapMake(activity: EffectsDetailAct, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.rvDetail)
        // Measuring and laying out creates the view holders; after scrollToPosition a second
        // layout binds the target row, and without it findViewHolderForAdapterPosition can return
        // null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.scrollToPosition(position)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvSet).performClick()
        // Dialogs and activity starts posted by the click only happen once the main looper is
        // idled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun detailPagesTheMaterialsAndAFreeMaterialGoesToTheFacePicker() {
        val activity = openDetail(material("1", 2), material("2", 1))
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvDetail).adapter!!.itemCount)
        // currentListBean() answers the list that was handed to start, so the category name
        // survives the hand-over.
        assertEquals("Hot", EffectsDetailAct.currentListBean()!!.category.categoryName)

        tapMake(activity, 0)
        // The free material (vipStatus 2) starts the next screen at once, with no dialog in
        // between.
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aVideoNotYetDownloadedPlaysFromItsUrlAndIsDownloadedToItsCachePath() {
        val url = TestBackend.start().baseUrl() + "/files/cover1.png"
        val bean = MaterialBean(materialId = "7", name = "7", videoNo = "v7", vipStatus = 2, thumbUrl = "", videoUrl = url)
        // The cached file is deleted first, so a non-empty file later can only come from this
        // test's download.
        val cached = File(SpecialEffectsModuleHelper.buildMaterialPath(RuntimeEnvironment.getApplication(), bean)).apply { delete() }
        val list = openDetail(bean).findViewById<RecyclerView>(R.id.rvDetail)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val adapter = list.adapter as BasePlayListAdapter<*>
        adapter.playCurrent() // as the page does when it settles on an item
        // With no cached copy, the player's current item is the remote URL itself.
        assertEquals(url, adapter.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        TestBackend.waitFor { cached.length() > 0 }
        // Frees the player so that it does not outlive the test.
        adapter.release2()
    }

    @Test
    fun vipMaterialAsksForVipFirstWhenTheUserIsNotVip() {
        val activity = openDetail(material("2", 1))
        tapMake(activity, 0)
        // No activity is started; instead GrantVipDialog is attached directly as a child of the
        // decor view.
        assertNull(shadowOf(activity).nextStartedActivity)
        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is GrantVipDialog })
    }

    @Test
    fun adMaterialGoesToTheFacePickerAfterTheUnlockAd() {
        val activity = openDetail(material("3", 0))
        tapMake(activity, 0)
        val decor = activity.window.decorView as ViewGroup
        // first() throws if AdsUnlockedDialog was never attached, which fails the test.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.first { it is AdsUnlockedDialog }
        dialog.findViewById<android.view.View>(R.id.llSet).performClick() // watch the ad: "no ad", then the picker
        // peekNextStartedActivity does not consume the intent, so it can be checked repeatedly
        // while the ad flow runs off the main thread.
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
    }

    @Test
    fun myFaceListReportsACancelButNoneAfterAPick() {
        unnamed.AppSettings.getGender() // read and kept before the picture list takes its hidden key ""
        SpecialEffectsModuleHelper.addPicture(LocalMedia().apply { path = "face.png" }, 0)
        SpecialEffectsModuleHelper.selectPicture(0)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val callback = object : MyFaceListDialog.Callback2 {
            override fun onSelected(media: LocalMedia) { calls += media.path }
            override fun onCancel() { calls += "cancel" }
        }
        // The dialog is shown once per button: Cancel first, then Set, so the expected calls
        // follow that order.
        for (button in listOf(R.id.tvCancel, R.id.tvSet)) {
            MyFaceListDialog.show(activity, MyFaceListDialog.Params(material("1", 2), FunctionScene.VIDEO_FACE_CHANGE), callback)
            activity.window.decorView.findViewById<android.view.View>(button).performClick()
        }
        // Set reports the selected picture's path, and neither button reports the other's call.
        assertEquals(listOf("cancel", "face.png"), calls)
    }

    @Test
    fun freeUsesSkipTheUnlockAdUntilUsedUp() {
        assertFalse(SpecialEffectsModuleHelper.hasFreeUse())
        SpecialEffectsModuleHelper.addFreeUseCount(1)
        assertTrue(SpecialEffectsModuleHelper.hasFreeUse())
        // With one free use left, the unlock ad is not required.
        assertFalse(SpecialEffectsModuleHelper.shouldShowUnlockAd())

        val params = MakeEffectsExtParams().apply { bean = material("3", 0); scene = FunctionScene.VIDEO_FACE_CHANGE }
        // adUnlock() is still true for a vipStatus 0 material; it reflects the material's kind,
        // not the remaining free uses.
        assertTrue(params.adUnlock())
        // Spending the only free use brings the count from 1 back to 0.
        SpecialEffectsModuleHelper.consumeFreeUse()
        assertFalse(SpecialEffectsModuleHelper.hasFreeUse())
    }
}
