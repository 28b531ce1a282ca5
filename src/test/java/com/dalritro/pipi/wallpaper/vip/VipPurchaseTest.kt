package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppSettings
import unnamed.GrantDialogListener
import unnamed.PlayerManager
import unnamed.VipPromptManager

/**
 * The paywall lists the backend's products; paying through the billing stand-in leaves the user non-VIP.
 * A VIP user gets the VIP state dialog, which refreshes the user info and shows the expiry.
 * The activity is started but not shown: the product items' colours are hidden strings, which no layout pass can parse.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VipPurchaseTest {

    private lateinit var activity: Activity
    private val events = ArrayList<String>()

    private inline fun <reified T : View> popup(): T =
        (activity.window.decorView as ViewGroup).let { decor -> (0 until decor.childCount).map { decor.getChildAt(it) } }
            .filterIsInstance<T>().last()

    @Before
    fun start() {
        // every hidden preference key is "": the gender is read (and cached) before other values take the key, as at the app's start
        AppSettings.getGender()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
    }

    @After
    fun forgetUser() {
        SPUtils.getInstance().clear() // SPUtils and the popup registry keep their state across tests
        PlayerManager.reset()
    }

    private fun showVipDialog() = VipPromptManager.showVipDialog(activity, VipViewCommon.VipParams(VipViewCommon.GrantScene.MINE_ENTRY),
        object : GrantDialogListener {
            override fun onGrant() { events.add("granted") }
            override fun close() { events.add("closed") }
        })

    @Test
    fun unpaidPurchaseShowsFailureAndUserStaysNonVip() {
        TestBackend.start()
        showVipDialog()
        val list = popup<GrantVipDialog>().findViewById<RecyclerView>(R.id.vipList)
        TestBackend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        popup<GrantVipDialog>().findViewById<View>(R.id.rlGrantVip).performClick()
        popup<MakeSureAgree4PayDialog>().findViewById<View>(R.id.tvAgree).performClick()
        val decor = activity.window.decorView as ViewGroup
        TestBackend.waitFor { (0 until decor.childCount).any { decor.getChildAt(it) is PayFailedDialog } }

        popup<PayFailedDialog>().findViewById<View>(R.id.imgClose).performClick()
        popup<GrantVipDialog>().findViewById<View>(R.id.imgBack).performClick()
        assertEquals(listOf("closed"), events)
        assertFalse(AppSettings.isVip())
    }

    @Test
    fun vipUserSeesStateDialogWithRefreshedExpiry() {
        TestBackend.startWith(File(javaClass.getResource("/backend-vip/backend.json")!!.toURI()).parentFile)
        var refreshed = false
        AppSettings.fetchDeviceLoginInfo { refreshed = true }
        TestBackend.waitFor { refreshed }
        assertTrue(AppSettings.isVip())

        showVipDialog()
        val date = popup<VipStateDialog>().findViewById<TextView>(R.id.tvVipDate)
        TestBackend.waitFor { date.text.isNotEmpty() }
        assertEquals("2027-06-30", date.text.toString())
        popup<VipStateDialog>().findViewById<View>(R.id.imgBack).performClick()
    }
}
