/*
 * Robolectric tests of base-library behaviour: a shown dialog's registration, exposure reporting
 * for list items, alpha conversion and descriptor delegation.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import unnamed.AlphaConfig
import unnamed.ClassDescriptor
import unnamed.DelegatingDescriptor
import unnamed.KotlinType
import unnamed.PlayerManager
import unnamed.PopupBuilder
import unnamed.RecyclerHost

// Base-library rules, on a plain Application so that they run apart from the app's start-up
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseLibraryTest {

    @Test
    fun shownDialogIsRegisteredUntilDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LoadingDialog(activity, "Saving")
        PopupBuilder.Builder(activity).asCustom(dialog).show()

        assertSame(activity.window.decorView, dialog.parent)
        assertEquals("Saving", dialog.findViewById<TextView>(R.id.tvInfo).text.toString())
        // PlayerManager reports showing exactly as long as the dialog stays attached.
        assertTrue(PlayerManager.isShowing())

        dialog.dismiss()
        assertEquals(null, dialog.parent)
        assertFalse(PlayerManager.isShowing())
    }

    @Test
    fun listExposureReportsEachVisibleItemOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ids = (0 until 30).map { "bean$it" }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = ids.size
                // Every row is 100 px tall and full width.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        // The list sits in a 500 × 350 px frame; the measure and layout below are forced, so rows
        // 0 to 3 are placed without waiting for a frame.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 500, 350) })
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 350)

        val reported = ArrayList<String>()
        val helper = ListDataEventHelper()
        // The host hands out the list and maps each position to its bean id; the callback records
        // each reported id.
        helper.bind(object : RecyclerHost {
            override fun getRecyclerView() = list
            override fun getBeanId(position: Int) = ids[position]
        }) { reported.add(it.beanId) }

        helper.reportVisibleItems()
        helper.reportVisibleItems()
        // Rows 0 to 2 lie fully within the 350 px height, while row 3 shows only 50 of its 100 px
        // and is not reported; the second call adds nothing new.
        assertEquals(listOf("bean0", "bean1", "bean2"), reported)

        helper.clearExposedIds()
        helper.reportVisibleItems()
        // Clearing the remembered ids lets the same three be reported again, so the total is 3 + 3
        // = 6.
        assertEquals(6, reported.size)
    }

    @Test
    fun aFadeFromAnAlphaByteStartsAtThatShareOfOpacity() {
        // Both setters read 128 as a share of 255, so alphaFrom is about 0.502.
        assertEquals(128 / 255f, AlphaConfig().setAlphaFrom(128).alphaFrom, 0.001f)
        assertEquals(128 / 255f, AlphaConfig().setAlphaFromByte(128).alphaFrom, 0.001f)
    }

    @Test
    fun aWrappedOrdinaryTypeAnswersWithItsClassDescriptor() {
        // A proxy that answers null to every call, used only as an identity to compare against.
        val descriptor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClassDescriptor::class.java)) { _, _, _ -> null } as ClassDescriptor
        val type = object : KotlinType(null) {
            override fun getAnnotations() = TODO()
            override fun getSupertypes() = TODO()
            override fun getClassDescriptor() = descriptor
            override fun getVisibility() = TODO()
            override fun getMemberScope() = TODO()
            override fun isDenotable() = true
        }
        // The delegating descriptor's classDescriptor must be the very instance its delegate type
        // returns.
        assertSame(descriptor, object : DelegatingDescriptor() { override fun getDelegate() = type }.classDescriptor)
    }
}
