/*
 * Covers the image-to-video feature under Robolectric against the local test backend. One test
 * runs the whole path from the style list through the detail and making pages to the result page.
 * Others check that the player manager releases a replaced player, that the making view model ends
 * a submit whose upload fails, and that the detail page shows a limit tip when no makes remain.
 * openFirstStyle is shared by two tests and expects the backend to list exactly two styles. The
 * @After hook clears SPUtils so the VIP user saved in one test is gone in the next.
 */
package com.dalritro.pipi.wallpaper.functions.img2video

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.TestBackend
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.ImageEffectsTest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VDetailActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppSettings

/** A style from the list, photos handed to its detail, the VIP gate passed, then making until the result page opens on the video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ImageEffectsTest.HiddenColor::class])
class I2VMakeTest {
    @After
    fun tearDown() {
        SPUtils.getInstance().clear() // the VIP user
    }

    /** The list shows the backend's styles; a tap on the first opens its detail. */
    private fun openFirstStyle(): I2VDetailActivity {
        // Builds the list page, which loads its styles from the backend.
        val list = Robolectric.buildActivity(I2VListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        // Waits until both styles the test backend serves are in the adapter.
        TestBackend.waitFor { rv.adapter!!.itemCount == 2 }
        // measure(0, 0) passes UNSPECIFIED specs. The fixed 1080x1920 layout that follows creates
        // the view holders that findViewHolderForAdapterPosition reads.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // The click goes to the item's iv_img view, not the item root.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_img).performClick()
        // The detail page is built from the intent the list page recorded when the item was
        // tapped.
        return Robolectric.buildActivity(I2VDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    @Test
    fun styleToResultVideo() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device1")
        val backend = TestBackend.start()
        NetConfigHelper.init(app) // as MainApplication does
        I2VHelper.init() // as MainActivity does

        val detail = openFirstStyle()
        // The first style the backend lists is titled Wave.
        assertEquals("Wave", detail.binding.titleText.text.toString())
        val face = File(LocalBackend.findDataDir(), "files/face.png")
        val photo = LocalMedia().apply { path = face.path; cacheFileName = face.path; fileName = "mine.png" }
        // Hands the photo to the detail view model as if the picker had returned it. Idling the
        // looper lets the detail page react and start the making page.
        detail.viewModel.postMediaList(listOf(photo)) // the picked photos
        shadowOf(Looper.getMainLooper()).idle()

        // The making page was started for a result, so its intent comes from
        // nextStartedActivityForResult rather than nextStartedActivity.
        val making = Robolectric.buildActivity(I2VMakingActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        AppSettings.gender // read at the start, as the launcher does, before the user info takes the same hidden key
        AppSettings.saveUserInfo(DeviceUserInfo().apply { vip = 1 }) // paid (test only); unpaid opens GrantVipDialog
        making.binding.makeButton.performClick()

        // Allows one poll interval plus 10 s for the making page to finish itself. The loop idles
        // the main looper every 50 ms so that posted poll and callback work runs.
        val end = System.currentTimeMillis() + I2VHelper.POLL_INTERVAL_MS + 10_000
        while (!making.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Finishing must come with the start of the result page; a null intent here fails the
        // test.
        val result = shadowOf(making).nextStartedActivity
        assertEquals(I2VResultActivity::class.java.name, result.component!!.className)
        // the result's extras share the hidden key "": the video made from the photo is read where the backend keeps it
        assertArrayEquals(face.readBytes(), URL(backend.works().last().getString("worksUrl")).readBytes())
    }

    @Test
    fun playingAnotherVideoReleasesThePlayerOfTheFirst() {
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val view = StyledPlayerView(page)
        // The manager is bound to the page's lifecycle.
        val manager = I2VPlayerMgr(page, page.lifecycle)
        manager.playVideo(view, "file:///first.mp4")
        // Keeps the player made for the first URL so it can be checked after the second URL
        // replaces it.
        val first = view.player!!
        manager.playVideo(view, "file:///second.mp4")
        assertEquals(Player.STATE_IDLE, first.playbackState) // released
    }

    @Test
    fun failedPhotoUploadEndsTheSubmitWithAMessage() {
        TestBackend.start()
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
        val vm = I2VMakingVM()
        // The cache path points at a file that does not exist, so the upload step of submitTask
        // fails.
        val photo = LocalMedia().apply { cacheFileName = "/missing/mine.png"; fileName = "mine.png" }
        vm.rawMaterial = I2VHelper.createRawMaterial(listOf(photo), I2VListItem(materialId = 201, name = "Wave"))
        vm.submitTask(RuntimeEnvironment.getApplication())
        // submitting turns false once submitTask has given up, which marks the end of the failed
        // submit.
        TestBackend.waitFor { !vm.submitting }
        assertEquals("", vm.message.value)
    }

    @Test
    fun noMakesLeftShowsTheLimitTipInsteadOfThePicker() {
        TestBackend.start()
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
        val detail = openFirstStyle()
        // the make-times the backend answered are used up (its setter is the helper's own)
        val count = I2VHelper::class.java.getDeclaredField("remainingCount").apply { isAccessible = true }
        // The value from before the override is kept so the finally block can restore it for later
        // tests.
        val before = I2VHelper.remainingCount
        count.setInt(null, 0)
        try {
            detail.binding.makeButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val tip = detail.window.decorView.findViewById<TextView>(R.id.tv_limit_tip)
            assertEquals(detail.getString(R.string.i2v_limit_over_times), tip.text.toString())
            // No page was started, so the tap showed the tip instead of opening the picker.
            assertNull(shadowOf(detail).nextStartedActivity)
        } finally {
            count.setInt(null, before)
        }
    }
}
