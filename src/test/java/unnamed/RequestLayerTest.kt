/*
 * Checks the JSON request layer, OSS uploads and user-session callbacks against TestBackend.
 * Callbacks arrive on other threads, so Answer and upload() store what they hear in fields.
 * TestBackend.waitFor then polls those fields before each test asserts. Several tests start their
 * own server from a data folder and stop it in a finally block.
 */
package unnamed

import android.app.Application
import org.robolectric.RuntimeEnvironment
import backend.TestBackend
import com.android.volley.VolleyError
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.yao.guang.base.beans.UserInfo
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The JSON request layer and the OSS upload that jobs rest on, against the local backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestLayerTest {
    /**
     * The Robolectric application serves as the context for file paths and for the clients under
     * test.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Keeps whichever callback fired. await() returns the same object, so a test can send, wait
     * and read in one expression.
     */
    private class Answer : ApiCallbacks.JsonResponseCallback {
        var success: JSONObject? = null
        var failure: JSONObject? = null
        override fun onSuccess(success: JSONObject?) { this.success = success }
        override fun onFailure(failure: JSONObject?) { this.failure = failure }
        fun await(): Answer = apply { TestBackend.waitFor { success != null || failure != null } }
    }

    @Before
    fun setUp() {
        // Runs before each test, so the tests that do not start a server still have the default
        // backend running.
        TestBackend.start()
    }

    @Test
    fun ossUploadKeepsTheFileAndAnswersItsUrl() {
        val backend = TestBackend.start()
        val file = File(context.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // path is the local file to send; ossFilePath is the object key that the returned URL must
        // end with.
        val params = OssParameters().apply { path = file.path; ossFilePath = "device/face.png" }
        val url = upload(params)
        assertTrue(url, url.endsWith("/device/face.png"))
        // The credential request goes through the reportPing method of the request layer, so it
        // appears in the backend's request log.
        assertTrue(backend.requests.any { it.startsWith("reportPing") })
    }

    /**
     * JUnit creates a new instance for each test, so this field is null at the start of every
     * test.
     */
    private var uploaded: String? = null

    // uploads as the screens do and waits for the answer: the file's URL, or "failed"
    private fun upload(params: OssParameters): String {
        OssUploader.upload(context, params, object : UploadCallback {
            override fun onSuccess(url: String) { uploaded = url }
            override fun onFailed() { uploaded = "failed" }
        })
        TestBackend.waitFor { uploaded != null }
        return uploaded!!
    }

    @Test
    fun ossUploadFailsWhenTheCredentialAnswerHasNoConfig() {
        val data = Files.createTempDirectory("backend").toFile()
        // This data answers the credential request with empty data, so the upload has no config to
        // use.
        File(data, "backend.json").writeText("""{"routes": {"reportPing": {"kind": "data", "data": ""}}}""")
        val server = TestBackend.startWith(data)
        // Moving server time 11 minutes ahead makes the upload ask for credentials again instead
        // of reusing earlier ones.
        DateUtil.setCurrentServerTime(System.currentTimeMillis() + 11 * 60_000) // an earlier upload's credentials expired
        try {
            val params = OssParameters().apply { path = "face.png"; ossFilePath = "device/face.png" }
            assertEquals("failed", upload(params))
        } finally {
            // Server time is reset and the server stopped even if the assertion fails.
            DateUtil.setCurrentServerTime(System.currentTimeMillis())
            server.stop()
        }
    }

    @Test
    fun aTaskResultIsKeptAsAWorkThatCanBeDeleted() {
        val result = Answer().also { ReportClient().reportCrash(JSONObject().put("image", "device/face.png"), it) }.await()
        // The backend wraps its answer as {"": d, "data": d, "code": 0}. getString("") turns d
        // back into text, which is parsed again here.
        val resultUrl = JSONObject(result.success!!.getString("")).getString("resultUrl")

        val listed = Answer().also { MineWorkApi.requestAddWorks(JSONObject(), it) }.await()
        val works = JSONArray(listed.success!!.getString(""))
        // The backend appends each completed work, so the last entry is the one this task
        // produced.
        val work = works.getJSONObject(works.length() - 1)
        assertEquals(resultUrl, work.getString("worksUrl"))

        Answer().also { MineWorkApi.requestDeleteWorks(listOf(MineWorkBean(id = work.getString("id"))), it) }.await()
        val after = Answer().also { MineWorkApi.requestAddWorks(JSONObject(), it) }.await()
        // One deletion leaves exactly one entry fewer than the earlier listing.
        assertEquals(works.length() - 1, JSONArray(after.success!!.getString("")).length())
    }

    @Test
    fun anErrorStatusGoesToOnFailureWithItsCode() {
        val faults = File(javaClass.getResource("/backend-faults/backend.json")!!.toURI()).parentFile!!
        val server = TestBackend.startWith(faults)
        try {
            val answer = Answer().also { MineWorkApi.requestListWorks(it) }.await()
            // The failure JSON carries the HTTP status as its code.
            assertEquals(404, answer.failure!!.getInt("code"))
        } finally {
            server.stop()
        }
    }

    // A text written to external storage reports success, overwritten and appended (nothing in the app writes one yet)
    @Test
    fun anExternalTextWriteReportsSuccess() {
        assertTrue(FileUtils2.overwriteExternalText(context, "/notes/a.txt", "one"))
        // The same path is written first and then appended to, with "\n" as the separator, so both
        // the create and the append paths run.
        assertTrue(FileUtils2.appendExternalText(context, "/notes/a.txt", "two", "\n"))
    }

    @Test
    fun aFailedUserInfoRefreshReachesItsErrorListener() {
        var error: VolleyError? = null
        UserSessionManager(context).refreshUserInfo(null) { error = it }
        // The only check is that the error listener is reached inside TestBackend.waitFor.
        TestBackend.waitFor { error != null }
    }

    // a login callback hears the sign-in it waited for, not each later one
    @Test
    fun aLoginCallbackHearsOnlyTheSignInItWaitedFor() {
        val session = UserSessionManager(context)
        var fails = 0
        session.addLoginCallback(object : LoginCallback2 {
            override fun onSuccess(userInfo: UserInfo?) {}
            override fun onFail(message: String?) { fails++ }
        })
        var errors = 0
        session.fetchUserInfo(null) { errors++ }
        // Each fetch fails once. Waiting for errors to reach 1 and then 2 keeps the two sign-ins
        // in order, and fails must still be 1 after the second.
        TestBackend.waitFor { errors == 1 }
        session.fetchUserInfo(null) { errors++ }
        TestBackend.waitFor { errors == 2 }
        assertEquals(1, fails)
    }

    @Test
    fun aFailedConnectionGoesToOnFailure() {
        // The socket is closed as soon as its free port is read, so nothing listens there and the
        // connection fails.
        val port = ServerSocket(0).use { it.localPort }
        TestBackend.point("http://127.0.0.1:$port")
        val answer = Answer().also { ReportClient().reportResume(it) }.await()
        // A connection that never reaches a server reports code -1, not an HTTP status.
        assertEquals(-1, answer.failure!!.getInt("code"))
    }
}
