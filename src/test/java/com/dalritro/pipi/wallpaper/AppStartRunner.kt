package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * The start runner: the local backend (stubs/backend) starts and the app is pointed at it, the Application starts
 * from the manifest, the launcher activity (or -Dstart.activity) opens with -Dstart.extras=key=value,..., and the
 * app's own flow runs on: the main looper runs (its clock moves on) and every activity the app starts is created in
 * turn, as the system would. -Dstart.tap=text,... taps, in order, the views showing those texts once they show (the
 * user's choices, e.g. the consent dialog's agree button). It prints where the user lands and the text shown there,
 * and writes a screenshot to target/start-<activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartRunner {

    @Test
    fun start() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        val intent = Intent().setClassName(app, System.getProperty("start.activity")?.takeIf { it.isNotBlank() } ?: launcher)
        System.getProperty("start.extras").orEmpty().split(',').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        val taps = System.getProperty("start.tap").orEmpty().split(',').filter { it.isNotBlank() }
        val landed = runFlow(intent, taps)
        println("[start] landed on: ${landed.javaClass.name}")
        println("[start] visible text: ${shownTexts(landed).joinToString(" | ")}")
        val png = File("target/start-${landed.javaClass.simpleName}.png")
        screenshot(landed, png)
        println("[start] screenshot: ${png.absolutePath}")
    }

    companion object {
        /**
         * Opens [intent]'s activity, taps [taps] in order, and follows the activities the app starts; answers the one
         * where the flow rests (no new activity for 30 s of the app's clock).
         */
        fun runFlow(intent: Intent, taps: List<String> = emptyList()): Activity {
            val app = RuntimeEnvironment.getApplication()
            // what a phone has: an Android ID and mounted external storage
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2e0c7a91b34d68")
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            val pending = taps.toMutableList()
            var activity = create(intent)
            var quiet = 0
            while (quiet < 300) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
                quiet++
                if (pending.isNotEmpty() && tap(activity, pending.first())) {
                    pending.removeAt(0)
                    quiet = 0
                }
                val next = shadowOf(app).nextStartedActivity ?: continue
                activity = create(next)
                quiet = 0
            }
            return activity
        }

        private fun create(intent: Intent): Activity {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("[start] opening ${cls.name}")
            // on a device the first frame draws long before a backend answer: the backend holds its answers until then,
            // so views that fill themselves on a post once attached (the category pop-up) have done so
            val backend = TestBackend.start()
            backend.hold()
            try {
                val activity = Robolectric.buildActivity(cls, intent).create().visible().start().postCreate(null).resume().get()
                shadowOf(Looper.getMainLooper()).idle()
                return activity
            } finally {
                backend.release()
            }
        }

        /** The roots shown over [activity]: its window, and the dialog showing on top of it. */
        private fun roots(activity: Activity): List<View> =
            listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

        fun shownTexts(activity: Activity): List<String> = roots(activity).flatMap { visibleTexts(it) }

        /** Clicks the first shown view whose text is [text]; false when none shows yet. */
        fun tap(activity: Activity, text: String): Boolean {
            val view = roots(activity).reversed().firstNotNullOfOrNull { find(it, text) } ?: return false
            view.performClick()
            return true
        }

        private fun find(view: View, text: String): View? {
            if (view.visibility != View.VISIBLE) return null
            if ((view as? TextView)?.text?.toString() == text) return view
            val group = view as? ViewGroup ?: return null
            return (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) }
        }

        fun visibleTexts(view: View): List<String> {
            if (view.visibility != View.VISIBLE) return emptyList()
            val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) } }
            return listOfNotNull(own) + children.orEmpty()
        }

        fun screenshot(activity: Activity, file: File) {
            val view = activity.window.decorView
            val width = view.width.takeIf { it > 0 } ?: 1080
            val height = view.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
