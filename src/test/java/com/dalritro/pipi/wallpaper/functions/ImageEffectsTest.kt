package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.TestBackend
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterListAdapter
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonListAdapter
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** J18 cartoon, J19 art filter: the picked photo is uploaded, the style's task made, and its result saved to the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ImageEffectsTest.HiddenColor::class])
class ImageEffectsTest {
    /** The screens' colours are hidden strings (""), which Color.parseColor can't read: grey stands in for them. */
    @Implements(Color::class)
    class HiddenColor {
        companion object {
            @JvmStatic
            @Implementation
            fun parseColor(s: String): Int =
                if (s.isEmpty()) Color.GRAY else java.lang.Long.parseLong(s.substring(1), 16).toInt() or (if (s.length == 7) Color.BLACK else 0)
        }
    }

    private val face = File(LocalBackend.findDataDir(), "files/face.png").readBytes()

    @Before
    fun setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device1")
        TestBackend.start()
    }

    /** The photo the picker hands on, under the picker's extra. */
    private fun picked(screen: Class<out Activity>): Activity {
        val file = File.createTempFile("photo", ".png").apply { writeBytes(face) }
        val media = LocalMedia().apply { path = file.absolutePath; realPath = path; cacheFileName = path; fileName = file.name }
        return Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen).putExtra("", media)).setup().get()
    }

    /** Picks the style at [position], waits for its result, saves it: the gallery gets the result made from the photo. */
    private fun makeAndSave(screen: Activity, list: Int, selected: () -> Int) {
        val rv = screen.findViewById<RecyclerView>(list)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 300)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestBackend.waitFor { selected() == 1 }
        screen.findViewById<View>(R.id.btSave).performClick()
        TestBackend.waitFor { screen.window.decorView.findViewById<View>(R.id.tvKnow) != null }
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!.single()
        assertArrayEquals(face, saved.readBytes())
        screen.window.decorView.findViewById<View>(R.id.tvKnow).performClick()
    }

    @Test
    fun cartoonStyleIsMadeAndSaved() {
        val screen = picked(CartoonChangeExecAct::class.java)
        makeAndSave(screen, R.id.cartoonList) { (screen.findViewById<RecyclerView>(R.id.cartoonList).adapter as CartoonListAdapter).selectedPosition }
    }

    @Test
    fun artFilterIsMadeAndSaved() {
        val screen = picked(ArtFilterExecAct::class.java)
        makeAndSave(screen, R.id.rvFilter) { (screen.findViewById<RecyclerView>(R.id.rvFilter).adapter as ArtFilterListAdapter).selectedPosition }
    }
}
