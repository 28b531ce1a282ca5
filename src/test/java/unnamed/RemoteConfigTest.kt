package unnamed

import android.app.Activity
import android.app.Application
import backend.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Remote config: the launch's refresh asks the SDK server (the local backend replacement) and applies the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {

    @Test
    fun remoteConfigIsFetchedAndApplied() {
        val backend = TestBackend.start()
        ApiEndpoints.mainActivity = Activity::class.java.name
        var code: Int? = null
        AppConfigManager.refreshConfig { code = it }
        TestBackend.waitFor { code != null }

        assertEquals(200, code)
        assertEquals("1", AppConfigManager.getCachedConfig())
        assertEquals("1", AppSettings3.getConfigJson())
        assertTrue(AppCore.isInitialized())
        assertTrue(backend.requests.any { it.startsWith("getSdkConfig") })
    }

    // the ad config's refresh (its address is hidden, so it fails here) is no longer in progress once it answers
    @Test
    fun adConfigRefreshEndsWhenItAnswers() {
        AppCore.updateConfig(RuntimeEnvironment.getApplication(), AdSourceConfig.builder().build())
        AdConfigManager.getInstance().fetchRemote()
        assertTrue(RemoteConfigManager.isRequesting())
        TestBackend.waitFor { !RemoteConfigManager.isRequesting() }
    }
}
