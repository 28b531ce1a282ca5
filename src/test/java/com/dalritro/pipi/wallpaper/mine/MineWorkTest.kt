/*
 * Two checks of my-works code with no screen: MediaSaver.saveVideo on a faked pre-Android-10 SDK
 * level, and MineWorkPresenter loading and deleting works against TestBackend. The presenter
 * reports through a MineWorkView that only records the list it gets and whether a delete
 * succeeded.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Build
import backend.TestBackend
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import unnamed.ApiCallbacks
import unnamed.MediaSaver
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.ReportClient

/** My works: the backend's works are listed and a selected one is deleted there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MineWorkTest {

    // On a device before Android 10 a video is copied into the app's camera folder, which does not exist yet
    @Test
    fun videoIsSavedOnAnOldDevice() {
        val context = RuntimeEnvironment.getApplication()
        val video = File(context.cacheDir, "work.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static final field that ReflectionHelpers overwrites; 28 is Android 9, and
        // the finally block puts the saved level back for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            // The source is a three-byte file in the cache dir; only the returned true is checked.
            assertTrue(MediaSaver.saveVideo(context, video.path))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun listsAndDeletesWorks() {
        val backend = TestBackend.start()
        var made = false
        ReportClient().reportDownload(JSONObject(), object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(success: JSONObject?) { made = true }
            override fun onFailure(failure: JSONObject?) {}
        })
        TestBackend.waitFor { made }

        var works: ArrayList<MineWorkBeanWrapper>? = null
        var deleted = false
        val presenter = MineWorkPresenter(object : MineWorkView {
            override fun showList(list: ArrayList<MineWorkBeanWrapper>) { works = list }
            override fun onDeleteSuccess() { deleted = true }
        })
        // Loads page 1 at 12 per page; the test then takes the last entry of that page as the work
        // reported above.
        presenter.loadWorks("", 1, 12)
        TestBackend.waitFor { works != null }
        val work = works!!.last().mineWorkBean
        // The URL must point at the test backend, not anywhere else.
        assertTrue(work.worksUrl!!.startsWith(backend.baseUrl()))

        // onDeleteSuccess sets deleted; the backend's own list is then checked for the id.
        presenter.removeWorks(listOf(work))
        TestBackend.waitFor { deleted }
        assertFalse(backend.works().any { it.optString("id") == work.id })
    }
}
