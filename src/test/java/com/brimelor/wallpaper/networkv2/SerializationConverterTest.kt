/*
 * Robolectric tests that post through Drake Net with the app's network setup, checking decoded
 * answers and the exceptions raised for faulty answers. setUp starts the shared local backend
 * before NetConfigHelper.init, and withFaultyBackend swaps in a second backend for one block only.
 */
package com.brimelor.wallpaper.networkv2

import backend.TestBackend
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.drake.net.Post
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's network config (NetConfigHelper: SerializationConverter, AppRequestInterceptor) against the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SerializationConverterTest {

    @Before
    fun setUp() {
        TestBackend.start()
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Blocks the test thread until the Post for T completes, then returns the converted body.
     */
    private inline fun <reified T> post(): T = runBlocking { coroutineScope { Post<T>("").await() } }

    private fun <T> withFaultyBackend(block: () -> T): T {
        // The faulty backend's data folder is the test resource folder that holds backend.json.
        val faults = File(javaClass.getResource("/backend-faults/backend.json")!!.toURI()).parentFile!!
        val server = TestBackend.startWith(faults)
        try {
            return block()
        } finally {
            // The finally block stops the faulty server and re-points the app at the shared
            // backend even when block throws, so later requests do not reach a stopped server.
            server.stop()
            TestBackend.start()
        }
    }

    @Test
    fun aFusionTaskIsSubmittedAndItsAnswerDecoded() {
        val backend = TestBackend.start()
        val submitted = post<BigDataSubmitFusionResp>()
        assertEquals(1, submitted.processTime)
        assertTrue(submitted.visionProcessId.isNotEmpty())
        assertTrue(backend.requests.last().startsWith(BigDataSubmitFusionResp::class.java.name))
    }

    @Test(expected = RequestParamsException::class)
    fun anErrorStatusIsARequestParamsException() {
        // The expected exception is declared on the annotation, so the test passes only if the
        // post throws it.
        withFaultyBackend { post<BigDataQueryFusionResp>() }
    }

    @Test
    fun aBodyThatDoesNotParseIsAConvertException() {
        // runCatching keeps the thrown error, and its toString becomes the assertion message,
        // which shows what was thrown if the check fails.
        val error = withFaultyBackend { runCatching { post<BigDataSubmitFusionResp>() }.exceptionOrNull() }
        assertTrue(error.toString(), error is ConvertException)
    }
}
