/*
 * Checks app utilities under Robolectric. A tracked dialog event must reach the analytics SDK.
 * Sampled decoding must close its file. The statistics store must survive a locked database. Date
 * formatting must apply the locale of each call.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.json.JSONObject
import java.io.File
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** An event that a screen tracks reaches the analytics SDK with the properties the screen gave. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackingTest {

    @Test
    fun eventTrackedByDialogReachesAnalytics() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Counting before and after isolates the one event this dialog adds from anything earlier
        // tests left in the shared instance.
        val events = SensorsDataAPI.sharedInstance().events
        val before = events.size
        val dialog = FaceCheckErrorDialog(activity, FunctionScene.VIDEO_FACE_CHANGE, object : FaceCheckErrorDialog.FaceCheckErrorCallback {
            override fun onChangeImg() {}
            override fun onPlay() {}
        })
        PopupBuilder.Builder(activity).asCustom(dialog).show()
        // Showing the dialog posts its work to the main looper; idling runs it, including the
        // tracking call.
        ShadowLooper.idleMainLooper()

        assertEquals(before + 1, events.size)
        val properties = events.last().getJSONObject("properties")
        // The params property must equal the label the mapper gives for the same scene, not a
        // fixed string.
        assertEquals(ScenePropertyMapper.sceneLabel(FunctionScene.VIDEO_FACE_CHANGE), properties.getString("params"))
    }

    @Test
    fun sampledImageFileIsNotLeftOpen() {
        val photo = File.createTempFile("photo", ".png")
        photo.writeBytes(javaClass.getResource("/photos/coffee.png")!!.readBytes())
        // The decoded bitmap is discarded; only whether the file is still held open matters.
        BitmapUtils.decodeSampledFile(photo.path, 64, 64)
        assertFalse(isOpen(photo))
    }

    @Test
    fun statisticsStoreOutlastsADatabaseLockedTwice() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // Opening the store's database first gives its file path, which the second connection
        // needs.
        val store = StatDatabase.getRoomDatabase().openHelper.writableDatabase // the store's database, open
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE, so this connection can hold a write
        // transaction.
        val other = SQLiteDatabase.openDatabase(store.path!!, null, 0)
        other.beginTransaction() // another connection writes: the store's writes find the database locked
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // A failure on a background thread would not fail the test by itself, so uncaught
        // exceptions are collected here and asserted empty at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            StatCacheHandler(null, null).recordStat("event", JSONObject())
            val end = System.currentTimeMillis() + 10_000 // two locked tries, each waiting out SQLite's busy timeout
            // The loop ends early on the first crash, or after 10 s when none came.
            while (crashes.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the retry's delay
            }
        } finally {
            // The default handler is restored and the transaction ended even if the wait throws,
            // so later tests start with an unlocked database.
            Thread.setDefaultUncaughtExceptionHandler(handler)
            other.endTransaction()
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun dateFormattedInEachLocaleItIsAskedFor() {
        // GregorianCalendar months start at 0, so 2 is March.
        val march = Date(GregorianCalendar(2024, 2, 15).timeInMillis)
        // The US result is thrown away; formatting once in another locale first means the French
        // check below fails if a locale from an earlier call is kept.
        DateFormatUtils.formatDate(march, "MMMM yyyy", Locale.US)

        assertEquals("mars 2024", DateFormatUtils.formatDate(march, "MMMM yyyy", Locale.FRANCE))
    }
}

/** Whether this process still holds the file open (Linux lists its open files under /proc/self/fd). */
internal fun isOpen(file: File) = File("/proc/self/fd").listFiles()!!.any { runCatching { it.canonicalPath }.getOrNull() == file.canonicalPath }
