/*
 * Adds quick-entry widgets through Robolectric's shadow AppWidgetManager, waits for the
 * backend-driven category text, and taps views in the inflated widgets to check which activity,
 * and which material type, each tap starts. The second test uses two widgets at once to check that
 * each keeps its own click targets. Teardown deletes every widget id of the provider so none
 * carries over.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.TextView
import backend.TestBackend
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.StringDecoder

/** Widget: an added quick-entry widget shows the backend's material set, and a tap on a material opens LaunchDispatchAct. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickEntryWidgetTest {

    @After
    fun tearDown() {
        val app = RuntimeEnvironment.getApplication() // the widgets are deleted, as a launcher does: WidgetManager keeps their views across tests
        QuickEntryAppWidget().onDeleted(app, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, QuickEntryAppWidget::class.java)))
        SPUtils.getInstance().clear() // SPUtils keeps the widget list across tests
    }

    @Test
    fun showsMaterialsAndOpensEffect() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget returns the new id and inflates the given layout for it; getViewFor returns
        // that id's current view.
        val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        // The category text stays empty until the backend's answer is applied to the widget.
        TestBackend.waitFor { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }
        // The category named Hot is shown between # marks.
        assertEquals("#Hot#", widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.toString())

        widgets.getViewFor(id).findViewById<android.view.View>(R.id.imgPreView1).performClick()
        assertEquals(LaunchDispatchAct::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun neighbouringWidgetsKeepTheirOwnTaps() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val ids = List(2) { widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget) } // ids next to each other
        // Both widgets must be filled before either is tapped.
        TestBackend.waitFor { ids.all { widgets.getViewFor(it).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() } }
        // Reads the started intent's int extra, 0 when absent, so each tap's type is seen alone.
        fun tap(id: Int, view: Int): Int {
            widgets.getViewFor(id).findViewById<android.view.View>(view).performClick()
            return shadowOf(app).nextStartedActivity.getIntExtra(StringDecoder.decode(""), 0) // the tap's material type
        }
        // A different view on each widget: each must report its own type, so neither widget's tap
        // takes over the other's.
        val types = listOf(tap(ids[0], R.id.imgPreView1), tap(ids[1], R.id.tvMyProduct))
        assertEquals(listOf(QuickEntryRemoteViews.MaterialType.effectType, QuickEntryRemoteViews.MaterialType.productType), types)
    }
}
