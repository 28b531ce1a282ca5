/*
 * Checks the image-sticker feature. The list opens the detail screen with the sticker's layer, a
 * picked photo is cut out by the local backend and added as a second layer, and confirm saves
 * through the media store. A separate test checks that the presenter reports an error when the
 * picked file cannot be decoded. setUp sets a fixed device id, starts the backend, grants
 * permissions and registers Gallery under the MediaStore authority, so each save lands in Gallery
 * and is counted. The @After hook resets PlayerManager.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.TestBackend
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.ImageEffectsTest
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.luck.picture.lib.entity.LocalMedia
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ConfigManager
import unnamed.PlayerManager

/** A sticker from the list opens with its layers; a picked photo is cut out by the backend, laid over it and the whole saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ImageEffectsTest.HiddenColor::class])
class ImgStickerTest {
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var gallery: Gallery

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device1")
        TestBackend.start()
        shadowOf(app).grantPermissions("")
        // Registering Gallery under MediaStore.AUTHORITY routes the content resolver's media-store
        // calls to it.
        gallery = Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY).get()
    }

    /** The media store as MediaSaver uses it: a row for each insert; a picture is saved when its row is updated. */
    class Gallery : ContentProvider() {
        /**
         * Counts updates, one for each completed save; LastNameAvatarTest reads it too.
         */
        var saved = 0
        override fun onCreate() = true
        /**
         * Every insert answers with id 1 appended to the given uri. It registers an in-memory
         * output stream for that uri so the writer has somewhere to put the image bytes; the bytes
         * are not kept.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 1).also {
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStreamSupplier(it) { ByteArrayOutputStream() }
        }
        /**
         * Each update counts as one saved picture and reports one row changed.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1.also { saved++ }
        /**
         * Queries return no cursor, getType returns nothing and delete touches no rows.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    @After
    fun leaveNoState() {
        PlayerManager.reset() // the save dialog stays open
    }

    @Test
    fun cutOutPhotoIsLaidOverTheStickerAndSaved() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The category is set before the fragment is attached.
        val list = ImgStickerItemFragment().apply { setCategory(CategoryBean().apply { categoryCode = "hot" }) }
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvList)
        TestBackend.waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        // Measure and layout create the view holders that findViewHolderForAdapterPosition reads.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The detail screen is built from the intent the host recorded when the item was tapped.
        val screen = Robolectric.buildActivity(ImgStickerDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val matting = screen.findViewById<ImageMattingView>(R.id.imgMattingView)
        TestBackend.waitFor { matting.elements.size == 1 } // the sticker's cut-out layer over its background

        screen.findViewById<View>(R.id.tvAddImage).performClick()
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(File(LocalBackend.findDataDir(), "files/face.png").readBytes()) }
        val media = LocalMedia().apply { path = photo.path; cacheFileName = photo.path; fileName = photo.name }
        // Answers through the result callback the picker stored when tvAddImage was tapped; the !!
        // fails the test if no callback was set.
        ConfigManager.getInstance().selectionConfig.resultCallback!!.onResult(arrayListOf(media)) // the picker hands the photo back
        // Two layers: the sticker's own, plus the photo's cut-out.
        TestBackend.waitFor { matting.elements.size == 2 }

        screen.findViewById<View>(R.id.tvConfirm).performClick()
        // The save counts as finished once the dialog holding tvKnow appears.
        TestBackend.waitFor { screen.window.decorView.findViewById<View>(R.id.tvKnow) != null }
        // Exactly one media-store update, so the picture was saved once.
        assertEquals(1, gallery.saved)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes real image bytes
    fun cutOutThatIsNoImageReportsAnError() {
        // The presenter is driven directly, without a detail screen.
        val presenter = ImgStickerDetailPresenter()
        var failed = false
        presenter.pickMedia(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), ImgStickerDetailPresenter.SceneParam(),
            object : ImgStickerDetailPresenter.BitmapCallback {
                override fun onError(e: TaskError) { failed = true }
                // A success fails the test, since the file cannot be decoded.
                override fun onSuccess(bitmap: Bitmap) = error("no image")
            })
        val photo = File.createTempFile("photo", ".png").apply { writeText("not an image") } // nor its cut-out
        // Hands the bad file back through the picker's stored callback, as the first test does.
        ConfigManager.getInstance().selectionConfig.resultCallback!!.onResult(arrayListOf(LocalMedia().apply { path = photo.path; cacheFileName = photo.path; fileName = photo.name }))
        TestBackend.waitFor { failed }
    }
}
