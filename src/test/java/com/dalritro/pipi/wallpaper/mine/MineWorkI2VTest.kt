/*
 * Makes an image-to-video work by calling I2VHelper.submitSampleTask on the main dispatcher, then
 * hosts MineWorkI2VFragment and checks that its list matches the backend's works, that a cover tap
 * opens I2VResultActivity, and that in manage mode a selected video is deleted on the backend and
 * from the list. The backend is started and NetConfigHelper initialised with the application
 * before the submit.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My works, image-to-video tab: made videos are listed, open their result page, and a selected one is deleted. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MineWorkI2VTest {

    @Test
    fun listsOpensAndDeletesVideos() {
        val backend = TestBackend.start()
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
        var made = ""
        // Runs in a coroutine on Dispatchers.Main; made stays empty until the call returns a
        // non-empty value, which the wait checks.
        GlobalScope.launch(Dispatchers.Main) { made = I2VHelper.submitSampleTask(I2VListItem(materialId = 201), "1") }
        TestBackend.waitFor { made.isNotEmpty() }
        // Taken right after the submit, so last() is the work just made.
        val work = backend.works().last()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineWorkI2VFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rv = fragment.binding.rvContent
        // Compared with the backend's count, not a fixed number, so works stored before this test
        // do not break it.
        TestBackend.waitFor { rv.adapter!!.itemCount == backend.works().size }
        // Measure, lay out, scroll to the last position and lay out again, so that position has a
        // view holder.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        val last = rv.adapter!!.itemCount - 1
        rv.scrollToPosition(last)
        rv.layout(0, 0, 1080, 1920)
        // A lambda, so the holder is looked up afresh after the list changes.
        val cover = { rv.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<View>(R.id.iv_cover) }
        cover().performClick()
        // peek leaves the intent in place for the assertion below, which then consumes it.
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(I2VResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        fragment.refreshList() // manage mode
        cover().performClick()
        fragment.binding.tvDelete.performClick()
        activity.window.decorView.findViewById<View>(R.id.tvConfirm).performClick()
        TestBackend.waitFor { backend.works().none { it.optString("id") == work.optString("id") } }
        TestBackend.waitFor { rv.adapter!!.itemCount == backend.works().size }
        // The deleted work is also checked by processId, not only by id.
        assertFalse(backend.works().any { it.optString("processId") == work.optString("processId") })
    }
}
