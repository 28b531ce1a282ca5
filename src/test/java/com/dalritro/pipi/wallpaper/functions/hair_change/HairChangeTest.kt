/*
 * Drives the hair-change screens under Robolectric. It checks the gender prompt on the detail
 * page, how selection behaves in the face list view, and the face-list dialog's cancel and pick
 * callbacks. It also checks that a cancelled dialog's page and any endlessly repeating animator
 * are released, and runs the full flow from a VIP user's photo, through the local test backend, to
 * a saved result. Several tests clear SPUtils first, and the @After hook clears it again and
 * resets PlayerManager, so a saved gender, face list or VIP state does not carry from one test
 * into the next.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import backend.TestBackend
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeSaveResult
import com.luck.picture.lib.entity.LocalMedia
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.lang.ref.WeakReference
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import android.animation.AnimationHandler
import android.animation.ValueAnimator
import org.robolectric.util.ReflectionHelpers
import java.io.File
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppSettings
import unnamed.PlayerManager

/** Hair change: a haircut from the list is made on the user's photo by the backend and saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HairChangeTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun leaveNoState() {
        PlayerManager.reset() // the save dialog stays open
        SPUtils.getInstance().clear() // the VIP user and gender
    }

    @Test
    fun theDetailPageAsksForTheGenderFirst() {
        // With empty preferences no gender is saved, and that is the state in which the detail
        // page is expected to show GenderSelectDialog.
        SPUtils.getInstance().clear()
        val page = Robolectric.buildActivity(HairChangeDetailAct::class.java).setup().get()
        // Runs the tasks queued on the main looper, so work posted during setup has happened
        // before the decor view is searched.
        ShadowLooper.idleMainLooper()
        val decor = page.window.decorView as ViewGroup
        // single() fails the test if the dialog is missing or attached more than once. It
        // therefore checks both that the prompt is shown and that it is a single direct child of
        // the decor view.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<GenderSelectDialog>().single()
        dialog.findViewById<View>(R.id.ivWoman).performClick()
        // Tapping the woman icon must store GIRL through SpecialEffectsModuleHelper.
        assertEquals(GenderEnum.GIRL, SpecialEffectsModuleHelper.getSavedGender())
    }

    @Test
    fun deletingAnotherFaceKeepsTheChosenPhoto() {
        SPUtils.getInstance().clear()
        listOf("first.png", "second.png").forEach { SpecialEffectsModuleHelper.addToFaceList(LocalMedia().apply { path = it }) }
        val list = HairChangePictureListView(RuntimeEnvironment.getApplication())
        // Measures and lays out the list at a fixed 1080x400 before every tap. RecyclerView
        // creates view holders during layout, and after an edit-mode change or a deletion it needs
        // a fresh pass before positions can be looked up.
        fun tap(index: Int) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        }
        tap(1)
        // Position 1 holds first.png, so the list shows faces in the reverse of the order they
        // were added: second.png, added later, sits at position 0.
        assertEquals("first.png", list.selectedItem?.path)
        list.setEditMode(true)
        tap(0) // deletes second.png, the face before the chosen one
        list.setEditMode(false)
        // After the deletion, first.png moves from position 1 to position 0. The selection must
        // follow the item rather than stay at index 1, which would now be out of range for a
        // one-item list.
        assertEquals("first.png", list.selectedItem?.path)
    }

    @Test
    fun faceListReportsACancelButNoneAfterAPick() {
        SPUtils.getInstance().clear()
        SpecialEffectsModuleHelper.addToFaceList(LocalMedia().apply { path = "face.png" })
        // A plain FragmentActivity hosts the dialog, so the test depends only on the dialog and
        // not on a hair-change page.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val callback = object : HairChangeFaceListDialog.Callback2 {
            override fun onMediaSelected(media: LocalMedia) { calls += media.path }
            override fun onCancel() { calls += "cancel" }
        }
        val request = HairChangeFaceListDialog.SceneRequest(MaterialBean(materialId = "1", name = "1"), FunctionScene.HAIR_CHANGE)
        HairChangeFaceListDialog.show(page, request, callback)
        // Cancelling the first dialog must report exactly one onCancel.
        page.window.decorView.findViewById<View>(R.id.tvCancel).performClick()
        // A second dialog opens on the same page with the same callback. The assertion below
        // expects no further "cancel" entry, so picking a face must not also report a cancel when
        // the dialog closes.
        HairChangeFaceListDialog.show(page, request, callback)
        val list = page.window.decorView.findViewById<HairChangePictureListView>(R.id.minePicList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the face picked
        // Exactly two calls, in this order: the cancel from the first dialog, then the pick from
        // the second.
        assertEquals(listOf("cancel", "face.png"), calls)
    }

    @Test
    fun aCancelledFaceListLetsItsPageGo() {
        // The page is built, cancelled and destroyed inside a local function, so no variable of
        // the test keeps a strong reference to the activity.
        fun closedPage(): WeakReference<FragmentActivity> {
            val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val callback = object : HairChangeFaceListDialog.Callback2 {
                override fun onMediaSelected(media: LocalMedia) {}
                override fun onCancel() {}
            }
            HairChangeFaceListDialog.show(page.get(), HairChangeFaceListDialog.SceneRequest(MaterialBean(materialId = "1", name = "1"), FunctionScene.HAIR_CHANGE), callback)
            page.get().window.decorView.findViewById<View>(R.id.tvCancel).performClick()
            // Only a weak reference leaves the function. If the dialog, its callback or any static
            // holder still points at the destroyed activity, it cannot be collected and the
            // assertion below fails.
            return WeakReference(page.pause().stop().destroy().get())
        }
        val page = closedPage()
        // Up to ten rounds of idling, GC and a 100 ms sleep, about one second in all, give the
        // collector chances to clear the reference. A round does nothing once it is cleared.
        repeat(10) { if (page.get() != null) { ShadowLooper.idleMainLooper(); System.gc(); Thread.sleep(100) } }
        assertNull(page.get())
    }

    @Test
    fun theEndlessPulseEndsWithTheExecPage() {
        TestBackend.start()
        ShadowChoreographer.setPaused(true) // no frames: the animator shadow would end an endless pulse after one repeat
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            HairChangeExecVBAct.start(host, LocalMedia().apply { path = "face.png"; cacheFileName = "face.png" }, GenderEnum.GIRL, PageTag(""))
            // The exec page is built from the intent the host recorded, then taken through its
            // whole lifecycle to destroy.
            Robolectric.buildActivity(HairChangeExecVBAct::class.java, shadowOf(host).nextStartedActivity).setup().pause().stop().destroy()
            // Reads the framework AnimationHandler's private callback list through reflection, to
            // find animators still registered for frames after the exec page is gone.
            val running = ReflectionHelpers.getField<List<*>>(AnimationHandler.getInstance(), "mAnimationCallbacks").filterIsInstance<ValueAnimator>()
            // Only animators that repeat forever are counted, so finite animations that are still
            // finishing do not fail the test.
            assertEquals(emptyList<ValueAnimator>(), running.filter { shadowOf(it).actualRepeatCount == ValueAnimator.INFINITE })
        } finally {
            // Frames are turned back on even when the assertion fails, so later tests do not run
            // with a paused choreographer.
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun haircutIsMadeOnThePhotoAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID gives the device a stable identity for the backend's requests.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device1")
        val backend = TestBackend.start()
        AppSettings.setGender(GenderEnum.GIRL)
        AppSettings.saveUserInfo(DeviceUserInfo().apply { vip = 1 }) // a user who bought VIP before
        // Copies the backend's sample face into a temp file, so the page works on a file outside
        // the backend's data directory.
        val photo = File.createTempFile("face", ".png").apply { writeBytes(File(LocalBackend.findDataDir(), "files/face.png").readBytes()) }
        val media = LocalMedia().apply { path = photo.path; cacheFileName = photo.path; fileName = photo.name; faceShape = 2 }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        HairChangeExecVBAct.start(host, media, GenderEnum.GIRL, PageTag(""))
        val page = Robolectric.buildActivity(HairChangeExecVBAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val vm = page.viewModel
        // Waits until level 1's materials have loaded into the view model's group holder; only
        // then does tapping unlock have a haircut to choose.
        TestBackend.waitFor { vm.testGroupHolder.getMaterials(1).isNotEmpty() }

        page.binding.ivUnlock.performClick() // opens the level's haircut list, the first haircut chosen
        Thread.sleep(1100) // taps further apart than the click debounce
        page.binding.ivUnlock.performClick() // a VIP user: the chosen haircut is made at once
        TestBackend.waitFor { vm.unlockLiveData.value != null }

        val result = vm.testGroupHolder.getSelectedResult()!!
        assertTrue(result.resultUrl.startsWith(backend.baseUrl()))
        // Equal bytes show that the result URL served by the backend points at this photo's
        // content, not merely that some URL came back.
        assertArrayEquals(photo.readBytes(), java.net.URL(result.resultUrl).readBytes())
        page.binding.btnSave.performClick()
        TestBackend.waitFor { vm.saveResultLiveData.value != null }
        // The save must end in HairChangeSaveResult.Success, not just post any value.
        assertTrue(vm.saveResultLiveData.value is HairChangeSaveResult.Success)
    }
}
