package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The new-user gift (as the main screen's popup helper shows it for a GiftEvent) gives its free use only with
 * the reward ad; with no ad to show, the user is told so, keeps the gift open and gets no free use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewUserGiftTest {

    @After
    fun forget() = SPUtils.getInstance().clear()

    private fun gifts(activity: Activity) = (activity.window.decorView as ViewGroup).let { decor ->
        (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<NewUserGiftDialog>()
    }

    @Test
    fun giftWithoutAdGivesNoFreeUse() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewUserGiftDialog.GiftDialogLauncher.show(activity, NewUserGiftDialog.GiftParams(AdTag.AD_44001))
        val gift = gifts(activity).single()

        gift.findViewById<View>(R.id.vPlayAd).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(SpecialEffectsModuleHelper.hasFreeUse())
        assertEquals(listOf(gift), gifts(activity))
        gift.findViewById<View>(R.id.imgClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<NewUserGiftDialog>(), gifts(activity))
    }

    @Test
    fun aFreeUseIsSpentOnce() {
        SpecialEffectsModuleHelper.addFreeUseCount(1) // what the gift's reward adds
        assertTrue(SpecialEffectsModuleHelper.hasFreeUse())
        SpecialEffectsModuleHelper.consumeFreeUse()
        assertFalse(SpecialEffectsModuleHelper.hasFreeUse())
        SpecialEffectsModuleHelper.consumeFreeUse()
        assertFalse(SpecialEffectsModuleHelper.hasFreeUse())
    }
}
