/*
 * Tests I2VHelper's background task queue against the local test backend. One test polls a
 * submitted task until its video returns. Another checks that a task whose callback was removed
 * still leaves the queue when it is done, and a third that a failed status query keeps its task
 * id. I2VHelper is a process-wide object, so the first two tests stop any running poller through
 * reflection before submitting. They then idle the main looper in a loop until their condition
 * holds or a deadline of one poll interval plus 30 s passes.
 */
package com.dalritro.pipi.wallpaper.functions.img2video

import android.os.Looper
import android.provider.Settings
import backend.LocalBackend
import backend.TestBackend
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.TaskStatus

/** The background queue reads the make-times, polls a submitted task until it is done, calls back and tells my works. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class I2VQueueTest {

    @Test
    fun submittedTaskIsPolledUntilItsVideoComesBack() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device1")
        TestBackend.start()
        NetConfigHelper.init(RuntimeEnvironment.getApplication()) // as MainApplication does
        I2VHelper.init()
        // Waits for isQueueDrained to turn false after init, before the poller is stopped below.
        TestBackend.waitFor { !I2VHelper.isQueueDrained() }
        // a poller an earlier test left waiting on its own main looper is stopped, as a new process starts without one
        I2VHelper::class.java.getDeclaredMethod("stopPollingTaskStatus").apply { isAccessible = true }.invoke(I2VHelper)

        val face = File(LocalBackend.findDataDir(), "files/face.png")
        var url: String? = null
        // uploadFile is a suspend call, so it runs in a coroutine on the main dispatcher. url
        // stays null until the upload returns.
        GlobalScope.launch(Dispatchers.Main) { url = I2VHelper.uploadFile(RuntimeEnvironment.getApplication(), "me.png", face.path) }
        TestBackend.waitFor { url != null }
        var changes = 0
        // Counts change notifications; exactly one is expected for the finished task.
        I2VHelper.setChangeListener { changes++ }
        var result: I2VTaskResult? = null
        I2VHelper.submitTask(I2VListItem(materialId = 201, name = "Wave"), url!!, object : I2VHelper.TaskCallback {
            override fun onSuccess(r: I2VTaskResult) { result = r }
            // error() throws, so an error report fails the test at once with its message.
            override fun onError(taskId: String, message: String) { error(message) }
        })
        // the first poll comes POLL_INTERVAL_MS after the submit
        val end = System.currentTimeMillis() + I2VHelper.POLL_INTERVAL_MS + 30_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Only the first video of the result is compared with the uploaded face.
        assertArrayEquals(face.readBytes(), URL(result!!.videoResult.first().url).readBytes())
        assertEquals(1, changes)
        // After success the task's callback is gone from callbackMap, so nothing stays registered.
        assertTrue(I2VHelper.callbackMap.isEmpty())
    }

    @Test
    fun taskDoneAfterItsScreenClosedLeavesTheQueue() {
        TestBackend.start()
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
        I2VHelper::class.java.getDeclaredMethod("stopPollingTaskStatus").apply { isAccessible = true }.invoke(I2VHelper)
        var changes = 0
        I2VHelper.setChangeListener { changes++ }
        val callback = object : I2VHelper.TaskCallback {
            override fun onSuccess(r: I2VTaskResult) {}
            override fun onError(taskId: String, message: String) {}
        }
        I2VHelper.submitTask(I2VListItem(materialId = 202, name = "Wave"), "me.png", callback)
        // Waits until the submit has registered the callback under the task id the backend
        // returned.
        TestBackend.waitFor { I2VHelper.callbackMap.containsValue(callback) }
        // single() requires exactly one registered task, which is why the poller was stopped
        // first.
        val taskId = I2VHelper.callbackMap.keys.single()
        I2VHelper.unregisterCallback(callback) // the making screen is closed (I2VMakingVM.onCleared)
        val end = System.currentTimeMillis() + I2VHelper.POLL_INTERVAL_MS + 30_000
        // Loops until the task's entry leaves taskPositionMap or the deadline passes.
        while (I2VHelper.taskPositionMap.containsKey(taskId) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The change listener still fires once, even though the task no longer has a callback.
        assertEquals(1, changes)
        assertFalse(I2VHelper.taskPositionMap.containsKey(taskId)) // no longer polled
    }

    @Test
    fun failedStatusQueryIsReportedUnderTheTaskId() {
        // No server listens on port 1 of the loopback address, so every request from the helper
        // fails to connect.
        TestBackend.point("http://127.0.0.1:1") // nothing answers
        var status: TaskStatus<I2VTaskResult>? = null
        // querySpecifyTask is a suspend call; status stays null until it returns.
        GlobalScope.launch(Dispatchers.Main) { status = I2VHelper.querySpecifyTask(7, "task7") }
        TestBackend.waitFor { status != null }
        // The cast fails the test if the status is any case other than Failed.
        assertEquals("task7", (status as TaskStatus.Failed).taskId)
    }
}
