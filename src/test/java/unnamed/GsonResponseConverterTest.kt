/*
 * Checks GsonResponseConverter on the typed Post request. A list must parse from the default
 * backend's catalogue. An error status must become RequestParamsException. A body that fails to
 * parse must become ConvertException. The fault cases run against a server started from the
 * backend-faults resource folder.
 */
package unnamed

import android.app.Application
import backend.TestBackend
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Post
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Gson converter's rules, on the request the hair-style list makes (Post<List<MaterialBean>> with GsonResponseConverter). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GsonResponseConverterTest {

    private fun <T> withFaultyBackend(block: () -> T): T {
        // The folder holding the resource's backend.json is the data folder handed to the server.
        val faults = File(javaClass.getResource("/backend-faults/backend.json")!!.toURI()).parentFile!!
        val server = TestBackend.startWith(faults)
        try {
            return block()
        } finally {
            // Runs even when the block throws, which the expected-exception test depends on: the
            // faulty server is stopped and TestBackend.start() is called again for the code that
            // follows.
            server.stop()
            TestBackend.start()
        }
    }

    private inline fun <reified T> post(): T = runBlocking {
        // Reified T gives Post the type argument, which the converter needs. runBlocking makes
        // each test wait for the answer.
        coroutineScope { Post<T>("") { converter = GsonResponseConverter() }.await() }
    }

    @Test
    fun aListComesFromTheBackendCatalogue() {
        val backend = TestBackend.start()
        val materials = post<List<MaterialBean>>()
        assertEquals("101", materials[0].materialId)
        // The backend writes its own address into {base}, so the expected URL is built from
        // baseUrl() rather than fixed.
        assertEquals(backend.baseUrl() + "/files/cover1.png", materials[0].thumbUrl)
    }

    @Test(expected = RequestParamsException::class)
    fun anErrorStatusIsARequestParamsException() {
        withFaultyBackend { post<List<String>>() }
    }

    @Test
    fun aBodyThatDoesNotParseIsAConvertException() {
        // runCatching turns a throw into a value, so the assertion can check the exception's type;
        // a call that succeeds gives null.
        val error = withFaultyBackend { runCatching { post<List<MaterialBean>>() }.exceptionOrNull() }
        // The message is the exception's text, so a failure shows what was thrown instead.
        assertTrue(error.toString(), error is ConvertException)
    }
}
