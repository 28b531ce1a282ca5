package com.dalritro.pipi.wallpaper.launcher

import android.app.Activity
import backend.TestBackend
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.security.Permission
import org.junit.Assert.assertThrows
import android.widget.RadioButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.first_make_guide.FirstMakeGuide4VideoFaceChangeAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.FragmentSwitchEvent
import unnamed.LaunchRouter

/** The launch jobs, each from where a user (or the system) starts it. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SPUtils.getInstance().clear() // SPUtils keeps an earlier test's preferences
    }

    @After
    fun tearDown() {
        SPUtils.getInstance().clear()
        AppSettings.logout() // the router may leave a pending logout, which a later start would follow
    }

    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    // The route code in the entry intent picks the first screen
    @Test
    fun routeCodeOpensMyWorksOrMain() {
        val works = Robolectric.buildActivity(Activity::class.java, Intent().putExtra(LaunchRouter.routeExtraKey, LaunchRouter.RouteCodes.workRoute)).get()
        LaunchRouter.dispatchIntent(works)
        assertEquals(MineWorkAct::class.java.name, nextStarted())
        val main = Robolectric.buildActivity(Activity::class.java, Intent().putExtra(LaunchRouter.routeExtraKey, LaunchRouter.RouteCodes.defaultRoute)).get()
        LaunchRouter.dispatchIntent(main)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    // The launch's user-info step goes on (its callback answers) when the backend's answer holds no account info
    @Test
    fun userInfoWithoutAccountStillAnswers() {
        val data = java.nio.file.Files.createTempDirectory("backend").toFile()
        java.io.File(data, "backend.json").writeText("""{"routes": {"reportResume": {"kind": "data", "data": {}}}}""")
        val server = TestBackend.startWith(data)
        try {
            var result: Int? = null
            AppSettings.fetchDeviceLoginInfo { result = it }
            TestBackend.waitFor { result != null }
            assertEquals(0, result)
        } finally {
            server.stop()
        }
    }

    // The chosen gender is kept; the hop on to FirstMakeAct reads the user info under the same hidden (empty)
    // preference key that now holds the gender, and stops there (README, known problems)
    @Test
    fun genderSelectionSavesGender() {
        val activity = Robolectric.buildActivity(GenderSelectAct::class.java).setup().get()
        activity.findViewById<RadioButton>(R.id.imgBoy).isChecked = true
        runCatching { activity.findViewById<TextView>(R.id.tvEntrance).performClick() }
        assertEquals(GenderEnum.BOY, AppSettings.getGender())
    }

    // "Enter" with no gender chosen hands on to the first make, which plays the guide material from the backend
    @Test
    fun enterWithoutChoiceOpensFirstMake() {
        TestBackend.start()
        val select = Robolectric.buildActivity(GenderSelectAct::class.java).setup().get()
        select.findViewById<TextView>(R.id.tvEntrance).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FirstMakeAct::class.java.name, started.component?.className)
        val first = Robolectric.buildActivity(FirstMakeAct::class.java, started).setup().get()
        val player = first.findViewById<StyledPlayerView>(R.id.playerView)
        TestBackend.waitFor { player.player?.currentMediaItem != null }
        assertTrue(player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith(".png"))
    }

    // The video face-change guide plays and asks for a face on "make"
    @Test
    fun videoFaceChangeGuideOpens() {
        val activity = Robolectric.buildActivity(FirstMakeGuide4VideoFaceChangeAct::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.tvMake).isShown)
    }

    // The main screen shows its tabs and switches tab on a FragmentSwitchEvent
    @Test
    fun mainScreenSwitchesTabByEvent() {
        // no backend here: its category answer could beat the home tab's pop-up layout, which inflates on a post
        TestBackend.point("http://127.0.0.1:1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val mine = activity.getFragments().indexOfFirst { it is MineFragment }
        assertTrue(mine > 0 && tabs.tabCount == activity.getFragments().size)
        EventBus.getDefault().post(FragmentSwitchEvent(MineFragment::class.java.name, FunctionScene.UNKNOWN))
        assertEquals(mine, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem)
    }

    // Back on home: the exit ad (22009) answers "no ad", the exit dialog shows, and "exit" closes the app. No launch
    // count is kept: it would share the hidden (empty) key with the user info that every ad check reads as VIP state
    @Test
    fun backOnHomeShowsExitDialogThatExits() {
        TestBackend.point("http://127.0.0.1:1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView as ViewGroup
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<ExitDialog>().single()
        System.setSecurityManager(NoExit)
        try {
            assertThrows(SecurityException::class.java) { dialog.findViewById<TextView>(R.id.tvExit).performClick() }
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(activity.isFinishing)
    }

    /** Turns the app's System.exit into an exception, so the test JVM lives on. */
    private object NoExit : SecurityManager() {
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) = throw SecurityException("exit $status")
    }

    // The transition page counts down, its ad answers "no ad", and home opens
    @Test
    fun transitionPageGoesHome() {
        Robolectric.buildActivity(TransitionPageAct::class.java).setup()
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) }
        assertEquals(MainActivity::class.java.name, nextStarted())
    }
}
