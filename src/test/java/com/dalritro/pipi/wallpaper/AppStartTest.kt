package com.dalritro.pipi.wallpaper

import android.content.Intent
import backend.TestBackend
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The Application starts from the manifest and the launcher hands on to the splash, which asks for consent
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensTheSplashWithTheConsentDialog() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        val landed = AppStartRunner.runFlow(Intent(app, LaunchDispatchAct::class.java), emptyList())
        assertTrue(landed is MyLauncherActivity)
        assertTrue(AppStartRunner.shownTexts(landed).contains("同意"))
    }
}
