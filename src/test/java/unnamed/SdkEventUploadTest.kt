/*
 * Checks two paths of the maker SDK. An ad event reported through EventReporter must reach the
 * backend as a Volley request, which the backend logs with the key "sdk". A device-label callback
 * registered after DeviceIdentity.init must be answered.
 */
package unnamed

import android.app.Application
import backend.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An ad event the maker SDK reports goes through its request layer (Volley) to the SDK server, here the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkEventUploadTest {

    @Test
    fun reportedAdEventReachesSdkServer() {
        val backend = TestBackend.start()
        // The backend adds to requests under its own lock from server threads, so reads lock the
        // same object.
        fun sdkRequests() = synchronized(backend) { backend.requests.filter { it.startsWith("sdk ") } }
        val before = sdkRequests().size

        EventReporter.getInstance(RuntimeEnvironment.getApplication()).trackAdEvent(1, "show", "", "unit-7", "csj")

        TestBackend.waitFor { sdkRequests().size > before }
        // The last SDK request must carry the unit id passed to trackAdEvent.
        assertTrue(sdkRequests().last().contains("unit-7"))
    }

    @Test
    fun deviceLabelAskedAtInitReachesItsCallback() {
        val app = RuntimeEnvironment.getApplication()
        AppCore.updateConfig(app, AdSourceConfig.builder().build())
        DeviceIdentity.getInstance().init(app, AdSourceConfig.builder().withCacheDir("device-id-key").build())
        var label: String? = null
        // The assertion follows without any wait, so onSuccess must run before whenLabelReady
        // returns.
        DeviceIdentity.getInstance().whenLabelReady(object : BidCallback<String> {
            override fun onSuccess(result: String) { label = result }
            override fun onFail(message: String) {}
        })

        assertEquals("", label) // the device-id stand-in answers an empty label
    }
}
