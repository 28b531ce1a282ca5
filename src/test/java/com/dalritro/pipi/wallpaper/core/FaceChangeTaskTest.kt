/*
 * Tests that drive VideoChangeFaceHelper.startFaceChange against the local test backend and read
 * the outcome from a Recorder callback that stores the submitted bean, the result or the failure.
 * Each test copies the backend's face image to a temp file, starts the task and blocks in
 * TestBackend.waitFor until the recorder holds a result or a failure. Before each test an Android
 * ID is set and the backend started. After each test the helper is stopped so that no poll carries
 * over. Some tests swap the backend between submission and polling through the recorder's
 * afterSubmit hook.
 */
package com.dalritro.pipi.wallpaper.core

import org.robolectric.RuntimeEnvironment
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import backend.LocalBackend
import backend.TestBackend
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure

/** Face change: the picked face is uploaded, the task submitted and polled until the backend's result comes back; the result page saves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaceChangeTaskTest {

    /**
     * afterSubmit runs right after the submitted bean is stored, so a test can repoint the app at
     * another backend before the first poll is sent.
     */
    private class Recorder(private val afterSubmit: () -> Unit = {}) : SubmitTaskCallback {
        var submitted: SubmitTaskBean? = null
        var result: FaceTaskVideoInfo? = null
        var failure: TaskFailure? = null
        override fun onSubmitted(bean: SubmitTaskBean) { submitted = bean; afterSubmit() }
        override fun onSuccess(info: FaceTaskVideoInfo) { result = info }
        override fun onFailed(failure: TaskFailure) { this.failure = failure }
    }

    private fun face(): LocalMedia {
        // A fresh temp copy on each call, so path, cacheFileName and fileName all name a real file
        // holding the backend's face image.
        val file = File.createTempFile("face", ".png").apply { writeBytes(File(LocalBackend.findDataDir(), "files/face.png").readBytes()) }
        return LocalMedia().apply {
            path = file.absolutePath
            cacheFileName = file.absolutePath
            fileName = file.name
        }
    }

    @Before
    fun device() {
        // The Android ID is set before the backend starts, so the app has a device identity when
        // it first talks to the backend.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device1")
        TestBackend.start()
    }

    /**
     * Returns only once the task has ended one way or the other; a success leaves failure null,
     * and a failure leaves result null.
     */
    private fun run(scene: FunctionScene, recorder: Recorder = Recorder()): Recorder {
        VideoChangeFaceHelper.startFaceChange(
            RuntimeEnvironment.getApplication(),
            RequestTaskParams("1", "v101", "101", "face"),
            face(),
            scene,
            recorder
        )
        TestBackend.waitFor { recorder.result != null || recorder.failure != null }
        return recorder
    }

    @After
    fun stop() {
        // Stops any polling still running so that it cannot deliver callbacks into the next test.
        VideoChangeFaceHelper.stop()
    }

    @Test
    fun videoFaceChangeEndsWithTheResultMadeFromTheFace() {
        val recorder = run(FunctionScene.VIDEO_FACE_CHANGE)
        assertTrue(recorder.submitted!!.jobId.isNotEmpty())
        assertTrue(recorder.result!!.videoUrl.startsWith("http"))
    }

    @Test
    fun imageFaceChangeEndsWithTheResultMadeFromTheFace() {
        val recorder = run(FunctionScene.IMG_FACE_CHANGE)
        assertTrue(recorder.result!!.videoUrl.startsWith("http"))
    }

    @Test
    fun aFailedTaskIsReportedAsAnExecutionFailure() {
        // the task is submitted as usual; the backend then reports it failed
        val failing = LocalBackend(File(javaClass.getResource("/backend-task-fails/backend.json")!!.toURI()).parentFile)
        // The switch happens inside onSubmitted, so submission goes to the normal backend and
        // every status poll goes to the failing one.
        val recorder = run(FunctionScene.VIDEO_FACE_CHANGE, Recorder { TestBackend.point(failing.baseUrl()) })
        assertEquals(TaskError.TASK_EXECUTE_FAILED, recorder.failure!!.error)
    }

    @Test
    fun aTaskStoppedWhileItsPollWaitsIsNotPolledOnAfterANewStart() {
        // the first task's status is not to be had (404), so its poll waits before asking again; the user leaves meanwhile
        val silent = LocalBackend(File(javaClass.getResource("/backend-faults/backend.json")!!.toURI()).parentFile)
        // After submission this task polls the silent backend, whose 404 makes the poll wait
        // before asking again.
        val old = Recorder { TestBackend.point(silent.baseUrl()) }
        VideoChangeFaceHelper.startFaceChange(RuntimeEnvironment.getApplication(), RequestTaskParams("1", "v101", "101", "face"), face(), FunctionScene.VIDEO_FACE_CHANGE, old)
        // Waiting for a request on the silent backend guarantees the old task is inside its poll
        // before it is stopped.
        TestBackend.waitFor { silent.requests.isNotEmpty() }
        VideoChangeFaceHelper.stop()
        // Starting the test backend again points the app back at it for the new run, which must
        // still succeed.
        TestBackend.start()
        assertTrue(run(FunctionScene.VIDEO_FACE_CHANGE).result != null)
        val end = System.currentTimeMillis() + 2500 // past the poll's wait
        TestBackend.waitFor { System.currentTimeMillis() > end }
        // Neither callback may have fired for the stopped task, even after its poll's wait has run
        // out.
        assertTrue(old.result == null && old.failure == null)
    }

    @Test
    fun theMadeVideoIsSavedToTheGalleryFromTheResultPage() {
        val videoUrl = run(FunctionScene.VIDEO_FACE_CHANGE).result!!.videoUrl
        // MakeResultAct.start puts path, scene and business scene under hidden keys that are all "" here, so the last one wins:
        // the page is opened with the path alone, as the key would carry it
        val intent = Intent(RuntimeEnvironment.getApplication(), MakeResultAct::class.java).putExtra(StringDecoder.decode(""), videoUrl)
        // setup() takes the page through create, start and resume, so the save button is laid out
        // and clickable.
        val activity = Robolectric.buildActivity(MakeResultAct::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.llSave).performClick()
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        // Passes once a non-empty .mp4 file appears in the public Movies directory.
        TestBackend.waitFor { movies.listFiles()?.any { it.name.endsWith(".mp4") && it.length() > 0 } == true }
    }
}
