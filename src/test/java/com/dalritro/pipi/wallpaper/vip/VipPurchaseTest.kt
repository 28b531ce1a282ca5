package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import com.yao.guang.base.services.function.UnpaidInnerBuy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppSettings
import unnamed.GrantDialogListener
import unnamed.VipPromptManager

/** J28: the paywall lists the backend's products; paying through the billing stand-in leaves the user non-VIP. */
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
        TestBackend.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VipPromptManager.showVipDialog(activity, VipViewCommon.VipParams(VipViewCommon.GrantScene.MINE_ENTRY), object : GrantDialogListener {
            override fun onGrant() { events.add("granted") }
            override fun close() { events.add("closed") }
        })
        val list = popup<GrantVipDialog>().findViewById<RecyclerView>(R.id.vipList)
        TestBackend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        popup<GrantVipDialog>().findViewById<View>(R.id.rlGrantVip).performClick()
        popup<MakeSureAgree4PayDialog>().findViewById<View>(R.id.tvAgree).performClick()
    }

    @After
    fun unpaid() {
        UnpaidInnerBuy.paid = false
    }

    @Test
    fun unpaidPurchaseShowsFailureAndUserStaysNonVip() {
        popup<PayFailedDialog>().findViewById<View>(R.id.imgClose).performClick()
        popup<GrantVipDialog>().findViewById<View>(R.id.imgBack).performClick()
        assertEquals(listOf("closed"), events)
        assertFalse(AppSettings.isVip())
    }
}
