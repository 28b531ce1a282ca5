package unnamed

import android.app.Application
import backend.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J01 remote config: the SDK asks the server (the local backend replacement) and hands its answer on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {

    @Test
    fun remoteConfigComesFromTheServer() {
        val backend = TestBackend.start()
        var response: AdResponse? = null
        AppCore.registerCallback(2) { response = it }
        TestBackend.waitFor { response != null }

        assertEquals(200, response!!.code)
        assertTrue(response!!.enabled)
        assertEquals("1", response!!.body)
        assertTrue(backend.requests.any { it.startsWith("getSdkConfig") })
    }
}
