/*
 * Robolectric tests that drive the second shell activity against the shared local backend. setUp
 * initialises AppCore, starts that backend and makes ShadowMediaPlayer record every data source it
 * is given. openShell selects a tab and drains the main looper, and row forces a fixed layout so
 * list rows exist before they are read. Network-fed pages are awaited with TestBackend.waitFor,
 * and locally filled pages are read right after idling.
 */
package com.brabevia.show.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.TestBackend
import com.alibaba.android.arouter.core.RouteTablesLoader
import com.alibaba.android.arouter.launcher.ARouter
import com.brabevia.show.R
import com.brabevia.show.main.page.YueDongImageMattingDetailActivity
import com.brabevia.show.main.util.YueDongRingtoneMgr
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.imagematting.stickerview.NatureImageMattingView
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.AppConfig
import unnamed.AppCore
import unnamed.LoginNavigator
import unnamed.YouthModeManager

/** The second shell, from its route to each tab's result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NatureShellTest {
    /**
     * A getter rather than a stored field, so each access reads the Application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a fresh test instance per test, so this list starts empty in each test.
     */
    private val played = ArrayList<DataSource>()

    @Before
    fun setUp() {
        AppCore.initApp(app, true)
        TestBackend.start()
        // Each source reports a 1000 ms duration and zero preparation delay, and is appended to
        // played.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /**
     * setup() runs the activity from create through resume; idling afterwards lets work posted by
     * the tab switch finish before the caller reads views.
     */
    private fun openShell(tab: Int): NatureNice1410158MainActivity {
        val activity = Robolectric.buildActivity(NatureNice1410158MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tb_main).getTabAt(tab)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Measures and lays out at an exact 1080 × 4000 px so that holders exist; a position not bound
     * in that area gives null, and the !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun routeOpensTheShellWithFourTabs() {
        ARouter.openDebug()
        runCatching { ARouter.getInstance().destroy() } // an earlier test's Application may hold ARouter
        RouteTablesLoader.load()
        ARouter.init(app)
        // openLogin should start the shell; Robolectric records that intent instead of launching
        // it, and nextStartedActivity takes it from that record.
        LoginNavigator.openLogin()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NatureNice1410158MainActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(NatureNice1410158MainActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tb_main)
        assertEquals(listOf("首页", "白噪音", "换背景", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(3)!!.select()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.vp2_container).currentItem)
    }

    @Test
    fun ringtonePlaysAndIsSavedToMusic() {
        shadowOf(app).grantPermissions("")
        val list = openShell(0).findViewById<RecyclerView>(R.id.rv_list)
        // Row 0 is checked as the section title and row 1 as the ringtone named in the later
        // waits.
        TestBackend.waitFor { list.adapter?.itemCount == 5 }
        assertEquals("热门铃声", list.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("播放325w", list.row(1).findViewById<TextView>(R.id.tv_play_times).text.toString()) // 3,250,000 plays

        list.row(1).findViewById<View>(R.id.tv_btn_play).performClick()
        // Playback starts asynchronously, so the test polls by the ringtone's name before checking
        // the button's pause label.
        TestBackend.waitFor { YueDongRingtoneMgr.isPlaying("细雨") }
        assertEquals("暂停", list.row(1).findViewById<TextView>(R.id.tv_btn_play).text.toString())

        list.row(1).findViewById<View>(R.id.tv_btn_download).performClick()
        // The waits run in turn: the file must first reach external storage, then the row's button
        // must show its downloaded label.
        TestBackend.waitFor { YueDongRingtoneMgr.isSavedToExternal("细雨") }
        TestBackend.waitFor { list.row(1).findViewById<TextView>(R.id.tv_btn_download).text.toString() == "已下载" }

        // pause, then play again: the cached ringtone plays without a second download
        val fetches = TestBackend.start().requests.count { it.endsWith(".mp3") }
        list.row(1).findViewById<View>(R.id.tv_btn_play).performClick()
        list.row(1).findViewById<View>(R.id.tv_btn_play).performClick()
        // waitFor also drains the looper, so the second play gets to start before the counts are
        // compared.
        TestBackend.waitFor { YueDongRingtoneMgr.isPlaying("细雨") }
        assertEquals(fetches, TestBackend.start().requests.count { it.endsWith(".mp3") })
    }

    @Test
    fun whiteNoisePlaysItsAsset() {
        val list = openShell(1).findViewById<RecyclerView>(R.id.rv_list_white_noise)
        // There is no wait here: all 18 rows exist once the tab has idled, without the backend.
        assertEquals(18, list.adapter!!.itemCount)
        list.row(0).findViewById<View>(R.id.tv_btn_play).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one source reached the shadow player, so one click set up one playback.
        assertEquals(1, played.size)
        assertEquals("暂停", list.row(0).findViewById<TextView>(R.id.tv_btn_play).text.toString())
    }

    @Test
    fun pickedPortraitIsCutOutOntoTheBackground() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device1")
        // This tab uses the androidx ViewPager rather than ViewPager2; two pages are awaited
        // before its grid is read.
        val pager = openShell(2).findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_list_image_matting)
        TestBackend.waitFor { pager.adapter?.count == 2 }
        // findViewById returns the first rv_list in the pager's hierarchy, whichever page's grid
        // that is.
        val grid = pager.findViewById<RecyclerView>(R.id.rv_list)
        TestBackend.waitFor { grid.adapter?.itemCount == 2 }
        grid.row(1).findViewById<View>(R.id.tv_btn_make).performClick()
        // The make button should start the detail activity; its recorded intent is used to build
        // that activity below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(YueDongImageMattingDetailActivity::class.java.name, intent.component!!.className)

        val detail = Robolectric.buildActivity(YueDongImageMattingDetailActivity::class.java, intent).setup().visible().get()
        TestBackend.waitFor { detail.findViewById<RecyclerView>(R.id.rv_image_list).adapter!!.itemCount == 2 }
        val photo = File(app.cacheDir, "portrait.png")
        // Writes a blank 40 × 60 ARGB PNG into the cache folder as the picked photo.
        FileOutputStream(photo).use { android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia.generateLocalMedia(app, photo.path).apply { cacheFileName = photo.path }
        // Calls the view model directly with the media rather than going through a picker screen.
        detail.viewModel.uploadMedia(media)
        val canvas = detail.findViewById<NatureImageMattingView>(R.id.cv_image)
        TestBackend.waitFor { canvas.elementList.size == 1 }
        // The single element on the canvas keeps the 40 px width of the written photo.
        assertEquals(40, canvas.elementList[0].bitmap.width)
    }

    @Test
    fun minePageShowsRecordNumberAndRevokesConsent() {
        val activity = openShell(3)
        activity.findViewById<View>(R.id.cl_beian_info).performClick()
        // The record-number row must open exactly this URL as the started intent's data.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/index", shadowOf(activity).nextStartedActivity.dataString)
        // The agreement is stored as given first, so the false read below shows that the revoke
        // click cleared it.
        app.getSharedPreferences("sdk_core", 0).edit().putBoolean("privacy_agreed", true).apply()
        activity.findViewById<View>(R.id.cl_revoke_user_agreement).performClick()
        assertFalse(AppCore.isPrivacyAgreed())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun youthModeIsConfirmedBeforeItIsStored() {
        // The channel is set before openShell builds the page, so the mine page sees it from the
        // start.
        AppConfig.channel = "63"
        val activity = openShell(3)
        activity.findViewById<View>(R.id.iv_mode_youth_switch).performClick()
        // The first tap only opens a confirmation popup; nothing is stored yet.
        assertFalse(YouthModeManager.isYouthModeEnabled())
        // Confirming in the latest popup window is what stores youth mode.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_btn_enable).performClick()
        assertTrue(YouthModeManager.isYouthModeEnabled())
        // Turning it off takes one tap, with no confirmation in between.
        activity.findViewById<View>(R.id.iv_mode_youth_switch).performClick()
        assertFalse(YouthModeManager.isYouthModeEnabled())
    }

    @Test
    fun twiceDeniedPermissionGoesToTheSettingsDialog() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        PermissionHelper.incrementRwDeniedCount()
        // Two denials are recorded before the request, so it opens the settings dialog instead of
        // asking again.
        PermissionHelper.incrementRwDeniedCount()
        var denied = false
        PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(FunctionScene.IMG_STICKER, PageTag("")), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {}
            override fun onDenied() { denied = true }
        })
        // The dialog is looked up in the activity's decor view; cancelling it must reach onDenied.
        val cancel = activity.window.decorView.findViewById<View>(com.dalritro.pipi.wallpaper.base.R.id.tvCancel)
        assertNotNull(cancel)
        cancel.performClick()
        assertTrue(denied)
    }
}
