/*
 * Robolectric tests that feed back-key events to SmartWebView's unhandled-key hook and read where
 * its WebView's URL lands afterwards.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Web page: the back key steps back through the page history and is left to the host on the first page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmartWebViewTest {

    @Test
    fun backKeyGoesBackThroughThePageHistory() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = SmartWebView<Any>(activity)
        // Robolectric's WebView renders nothing: each loaded page is entered into its history by hand
        for (page in listOf("file:///android_asset/first.html", "file:///android_asset/second.html")) {
            web.loadUrl(page)
            shadowOf(web.webView).pushEntryToHistory(page)
        }
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

        // True means the key was used to go back, after which the URL reads the first page.
        assertTrue(web.onUnhandledKeyEvent(web, back))
        assertEquals("file:///android_asset/first.html", web.webView!!.url)
        // With only the first page left in history, the same event is not consumed.
        assertFalse(web.onUnhandledKeyEvent(web, back))
    }

    @Test
    fun oneBackPressGoesBackOnePage() {
        // Three pages are loaded, so a double step back would land on the first page and fail the
        // assert.
        val web = SmartWebView<Any>(Robolectric.buildActivity(Activity::class.java).setup().get())
        for (page in listOf("first", "second", "third").map { "file:///android_asset/$it.html" }) {
            web.loadUrl(page)
            shadowOf(web.webView).pushEntryToHistory(page)
        }
        // A full press is a DOWN event followed by an UP event; only one of the two may step back,
        // so three pages end on the second.
        web.onUnhandledKeyEvent(web, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        web.onUnhandledKeyEvent(web, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("file:///android_asset/second.html", web.webView!!.url)
    }
}
