package unnamed

import android.app.Application
import backend.TestBackend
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
        fun sdkRequests() = synchronized(backend) { backend.requests.filter { it.startsWith("sdk ") } }
        val before = sdkRequests().size

        EventReporter.getInstance(RuntimeEnvironment.getApplication()).trackAdEvent(1, "show", "", "unit-7", "csj")

        TestBackend.waitFor { sdkRequests().size > before }
        assertTrue(sdkRequests().last().contains("unit-7"))
    }
}
