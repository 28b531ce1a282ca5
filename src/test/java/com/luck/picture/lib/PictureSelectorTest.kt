package com.luck.picture.lib

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.database.MatrixCursor
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.TestBackend
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.entity.LocalMedia
import android.content.Intent
import backend.LocalBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.AdManager3
import unnamed.PlayerManager
import unnamed.MediaPickerHelper
import unnamed.MediaPickListener
import unnamed.PermissionHelper2

/** The picker an effect opens checks the picked photo's face before handing it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PictureSelectorTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var picked: LocalMedia? = null

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @Test
    fun photoWithFaceReachesTheEffectWithItsFace() {
        pickFromAlbum(File(LocalBackend.findDataDir(), "files/face.png").readBytes())
        TestBackend.waitFor { picked != null }
        val face = picked!!.detectResponse.faceInfos!!.single() // the astronaut's face, about (87, 31) 52x52 of 256x256
        assertTrue(face.toString(), face.x in 70..113 && face.y in 15..57 && face.x + face.width in 113..160 && face.y + face.height in 57..100)
    }

    @Test
    fun hairChangeReadsTheFaceAttributesOfThePhoto() {
        pickFromAlbum(File(LocalBackend.findDataDir(), "files/face.png").readBytes(), FunctionScene.HAIR_CHANGE)
        TestBackend.waitFor { picked != null }
        val face = picked!!.detectResponse.faceInfos!!.single()
        assertTrue(face.toString(), face.x in 70..113 && face.y in 15..57 && face.x + face.width in 113..160 && face.y + face.height in 57..100)
        assertEquals(1, picked!!.faceShape) // the data file's face shape
    }

    @Test
    fun photoWithoutFaceShowsFaceCheckError() {
        val selector = pickFromAlbum(javaClass.getResource("/photos/coffee.png")!!.readBytes())
        TestBackend.waitFor { selector.window.decorView.findViewById<View>(R.id.tvChangeImg) != null }
        assertNull(picked)
        selector.window.decorView.findViewById<View>(R.id.tvPlay).performClick()
    }

    @Test
    fun faceServiceErrorShowsFaceCheckError() {
        TestBackend.point(TestBackend.start().baseUrl() + "/down") // the JSON layer still answers there, the face API not
        val selector = pickFromAlbum(File(LocalBackend.findDataDir(), "files/face.png").readBytes())
        TestBackend.waitFor { selector.window.decorView.findViewById<View>(R.id.tvChangeImg) != null }
        assertNull(picked)
    }

    @Test
    fun emptyPhotoShowsFaceCheckError() {
        for (scene in listOf(FunctionScene.IMG_FACE_CHANGE, FunctionScene.IMG_TO_VIDEO)) {
            val selector = pickFromAlbum(ByteArray(0), scene)
            TestBackend.waitFor { selector.window.decorView.findViewById<View>(R.id.tvChangeImg) != null }
        }
        assertNull(picked)
    }

    @Test
    fun secondDenialOfThePermissionGuidesToTheAppSettings() {
        SPUtils.getInstance().clear() // the denial count
        Utils.init(app) // the utilities' application is this test's, whose permissions are not granted
        // The backend's ad switch off: the ad shown on a denial checks the user info under the hidden key "" that the
        // denial count has just taken (an Int where a String is read; README), so the ad step would stop the job here.
        AdManager3.disable()
        val effect = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = MediaPickerHelper.SelectorParams(FunctionScene.IMG_FACE_CHANGE, PageTag(""))
        val listener = object : MediaPickListener {
            override fun onPicked(media: LocalMedia) { picked = media }
        }
        val decor = effect.window.decorView
        val tap = { id: Int -> ShadowLooper.idleMainLooper(); decor.findViewById<View>(id)?.performClick() }
        val refuse = { // the system's request, on the permission utility's own screen: refused
            val request = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup().get()
            screen.onRequestPermissionsResult(shadowOf(screen).lastRequestedPermission.requestCode, arrayOf(""), intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        MediaPickerHelper.pickMedia(effect, params, listener)
        tap(R.id.tvKnow) // the pre-tip before the system's request, shown once the privacy policy is agreed
        refuse()
        assertNull(tap(R.id.tvSet)) // refused once: no guidance yet
        MediaPickerHelper.pickMedia(effect, params, listener)
        tap(R.id.tvKnow)
        refuse()
        tap(R.id.tvSet)!! // refused twice: the guidance to the app settings
        assertEquals(effect.packageName, shadowOf(effect).nextStartedActivityForResult.intent.data!!.schemeSpecificPart)
        assertNull(picked)
    }

    @Test
    fun pickerFragmentAsksTheSystemOnceForAPermission() {
        val requests = mutableListOf<Int>()
        ActivityCompat.setPermissionCompatDelegate(object : ActivityCompat.PermissionCompatDelegate {
            override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) = requests.add(requestCode)
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false
        })
        try {
            val fragment = PictureCommonFragment()
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
            PermissionHelper2.getInstance().requestPermission(fragment, arrayOf(Manifest.permission.CAMERA), null)
            ShadowLooper.idleMainLooper()
            assertEquals(1, requests.size)
        } finally {
            ActivityCompat.setPermissionCompatDelegate(null)
        }
    }

    @After
    fun leaveNoState() {
        AdManager3.enable()
        SPUtils.getInstance().clear()
        PlayerManager.reset() // the dialogs a test leaves open
    }

    /** The media store's image table as Robolectric's content resolver serves it. */
    class MediaStoreProvider : ContentProvider() {
        var cursor: Cursor? = null
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) = cursor
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** Opens the picker as an effect page does, goes to the album and picks its only photo. */
    private fun pickFromAlbum(photo: ByteArray, scene: FunctionScene = FunctionScene.IMG_FACE_CHANGE): Activity {
        shadowOf(app).grantPermissions("") // the storage and camera permissions are hidden names ("")
        val effect = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediaPickerHelper.pickMedia(effect, MediaPickerHelper.SelectorParams(scene, PageTag("")), object : MediaPickListener {
            override fun onPicked(media: LocalMedia) { picked = media }
        })
        return pickFromAlbum(shadowOf(effect).nextStartedActivity, photo)
    }

    companion object {
        /** In the picker that [request] opens: goes to the album and picks its only photo, [photo]. */
        fun pickFromAlbum(request: Intent, photo: ByteArray): Activity {
            val app = RuntimeEnvironment.getApplication()
            val selector = Robolectric.buildActivity(PictureSelectorActivity::class.java, request).setup().get()
            selector.findViewById<View>(R.id.ivGallery).performClick()
            val albumRequest = shadowOf(selector).nextStartedActivityForResult
            shadowOf(selector).nextStartedActivity // the same request, among all the started ones

            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cursor = MatrixCursor(arrayOf("_id", "_data", "_display_name", "mime_type", "width", "height", "_size", "bucket_id", "bucket_display_name", "date_added"))
            val file = File.createTempFile("photo", ".png").apply { writeBytes(photo) }
            cursor.addRow(arrayOf<Any>(7L, file.path, "photo${photo.size}.png", "image/png", 480, 480, photo.size.toLong(), 1L, "Camera", 0L))
            Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY).get().cursor = cursor
            shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(uri, 7L)) { photo.inputStream() }

            val album = Robolectric.buildActivity(PictureAlbumActivity::class.java, albumRequest.intent).setup().get()
            val list = album.findViewById<RecyclerView>(R.id.rvAlbum)
            TestBackend.waitFor { list.adapter!!.itemCount == 1 }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(selector).receiveResult(albumRequest.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
            return selector
        }
    }
}
