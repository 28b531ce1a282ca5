/*
 * Walks the surname-avatar flow from the category list to the editor against the local backend. It
 * reuses ImgStickerTest.Gallery as the media store so that any save would be counted. The test
 * expects the editor to show the material's surname, download its font into the cache, reject
 * typed text and save nothing.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar

import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerTest
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The category's surname materials open the editor, which downloads the material's font. The name field's
 * input rule is a hidden string (an empty pattern), so it drops every letter typed and "save" stops at its
 * empty-name check, before the VIP gate: nothing is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LastNameAvatarTest {

    @Test
    fun materialOpensEditorWithItsFontAndTypedNameIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device1")
        TestBackend.start()
        NetConfigHelper.init(app) // as MainApplication does
        // With Gallery registered under the media-store authority, a save would raise its count
        // above zero.
        val gallery = Robolectric.buildContentProvider(ImgStickerTest.Gallery::class.java).create(MediaStore.AUTHORITY).get()

        val list = Robolectric.buildActivity(LastNameAvatarListActivity::class.java).setup().get()
        var rv: RecyclerView? = null
        // The view is looked up inside the wait, so a list attached only after setup is still
        // found. The wait passes once the adapter has items.
        TestBackend.waitFor {
            rv = list.window.decorView.findViewById(R.id.recycler_view)
            (rv?.adapter?.itemCount ?: 0) > 0
        }
        // A measure and a fixed 1080x1000 layout create the first view holder so it can be tapped.
        rv!!.measure(0, 0)
        rv!!.layout(0, 0, 1080, 1000)
        rv!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tapped material must start LastNameAvatarEditActivity.
        val edit = shadowOf(list).nextStartedActivity
        assertEquals(LastNameAvatarEditActivity::class.java.name, edit.component!!.className)

        val screen = Robolectric.buildActivity(LastNameAvatarEditActivity::class.java, edit).setup().get()
        // Before any typing, the editor shows the material's surname, Li.
        assertEquals("Li", screen.findViewById<TextView>(R.id.name_text_view).text.toString())
        // The font is stored as cacheDir/font/last_name_font.ttf, so the file's presence shows the
        // download finished.
        TestBackend.waitFor { File(screen.cacheDir, "font/last_name_font.ttf").isFile }

        val name = screen.findViewById<EditText>(R.id.name_edit_text)
        name.setText("Li")
        assertEquals("", name.text.toString())
        screen.findViewById<View>(R.id.save_button).performClick()
        // Runs the work posted by the save tap before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No update reached the media store, so nothing was saved.
        assertEquals(0, gallery.saved)
    }
}
