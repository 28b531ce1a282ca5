/*
 * Runs one scenario against TestBackend: a work is created through ReportClient.reportDownload,
 * MineStyleAct lists the backend's works, a tap on the last row opens HairChangeMakeResultAct
 * whose save shows a success dialog, and edit mode deletes that work on the backend and in the
 * list. The last row is used because backend.works().last() is the newly made work and the list is
 * expected to follow the backend's order. Opening comes before edit mode, since in edit mode a tap
 * marks a row instead of opening it.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiCallbacks
import unnamed.PlayerManager
import unnamed.ReportClient

/** My styles: the made styles are listed, one opens its result page and is saved, and a selected one is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MineStyleTest {

    @Test
    fun listsOpensSavesAndDeletesStyles() {
        val backend = TestBackend.start()
        var made = false
        // Only onSuccess sets made; a failure leaves the wait below unsatisfied.
        ReportClient().reportDownload(JSONObject(), object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(success: JSONObject?) { made = true }
            override fun onFailure(failure: JSONObject?) {}
        })
        TestBackend.waitFor { made }
        // Read right after creation, so last() is the work this test made.
        val work = backend.works().last()

        val activity = Robolectric.buildActivity(MineStyleAct::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvWork)
        val adapter = rv.adapter as com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
        TestBackend.waitFor { adapter.data.size == backend.works().size }
        val last = adapter.data.size - 1
        // Lays out before and after scrolling: holders exist only after a layout pass, and the
        // scroll takes effect at the next one. As a lambda, every call lays out again before the
        // lookup.
        val row = {
            rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
            rv.scrollToPosition(last); rv.layout(0, 0, 1080, 1920)
            rv.findViewHolderForAdapterPosition(last)!!.itemView
        }
        row().performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(HairChangeMakeResultAct::class.java.name, opened.component!!.className)
        val result = Robolectric.buildActivity(HairChangeMakeResultAct::class.java, opened).setup().get()
        result.findViewById<View>(R.id.llSave).performClick()
        val decor = result.window.decorView as ViewGroup
        // The dialog is a child of the result activity's decor view, so it is sought there by
        // type.
        TestBackend.waitFor { (0 until decor.childCount).any { decor.getChildAt(it) is MakeResultSaveSuccessDialog } }

        activity.findViewById<View>(R.id.tvEdit).performClick()
        row().performClick() // marks the style for deletion
        activity.findViewById<View>(R.id.tvDelete).performClick()
        // The confirm button belongs to a dialog attached to the decor view, hence the search from
        // there.
        activity.window.decorView.findViewById<View>(R.id.tvConfirm).performClick()
        // Waits for the backend to drop the work, then for the list to match the backend's new
        // size, then checks by worksUrl that the row is gone.
        TestBackend.waitFor { backend.works().none { it.optString("id") == work.optString("id") } }
        TestBackend.waitFor { adapter.data.size == backend.works().size }
        assertFalse(adapter.data.any { it.mineWorkBean.worksUrl == work.optString("worksUrl") })
        PlayerManager.reset() // the save dialog stays open
    }
}
