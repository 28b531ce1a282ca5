/*
 * Builds AboutAct through its lifecycle and checks the version label and the two policy rows,
 * whose ACTION_VIEW intents are caught by Robolectric's shadow instead of reaching a browser.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** About: the page shows the version, and the agreement and privacy rows open their pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutActTest {

    @Test
    fun showsVersionAndOpensPolicyPages() {
        val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        // endsWith rather than equality, so any text before the version name is allowed.
        assertTrue(activity.findViewById<TextView>(R.id.tvAboutVersion).text.endsWith(AppUtils.getAppVersionName()))

        activity.findViewById<android.view.View>(R.id.rlAboutUserAgreement).performClick()
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // privacy row's intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        activity.findViewById<android.view.View>(R.id.rlAboutPolicy).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }
}
