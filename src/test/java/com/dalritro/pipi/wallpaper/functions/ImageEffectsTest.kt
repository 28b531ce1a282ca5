package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.TestBackend
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingVM
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeListAdapter
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterListAdapter
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonListAdapter
import com.luck.picture.lib.PictureSelectorTest
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.AppSettings
import unnamed.MediaListConverter
import unnamed.PlayerManager

/** Two-person face change, age change, cartoon, art filter: the picked photo is uploaded, the age's or style's task made, and its result saved to the gallery. */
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

    private fun pick(screen: Activity, list: Int, position: Int) {
        val rv = screen.findViewById<RecyclerView>(list)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 300)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Picks the style at [position], waits for its result, saves it: the gallery gets the result made from the photo. */
    private fun makeAndSave(screen: Activity, list: Int, selected: () -> Int) {
        pick(screen, list, 1)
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

    @Test
    fun chosenAgeIsMadeAndSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("") // the storage and camera permissions are hidden names ("")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AgeChangeDetailAct.start(host, AgeChangeExecAct.Type.CHANGE_TO_OLD)
        val detail = Robolectric.buildActivity(AgeChangeDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.ivSet).performClick() // the picker, then the exec screen with the photo
        PictureSelectorTest.pickFromAlbum(shadowOf(detail).nextStartedActivity, face)
        TestBackend.waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(AgeChangeExecAct::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        makeAndSave(screen, R.id.rvAge) { (screen.findViewById<RecyclerView>(R.id.rvAge).adapter as AgeListAdapter).selectedPosition }
    }

    /** Lays out a list so that its rows can be tapped. */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun twoPeopleFromTheLibraryAreSubmittedForTheTemplate() {
        val backend = TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        NetConfigHelper.init(app) // the app's request setup, as MainApplication makes it
        val photos = (1..2).map { File.createTempFile("face$it", ".png").apply { writeBytes(face) } }
        photos.forEach { photo -> // photos picked and checked before: the user image library
            MediaListConverter.add(LocalMedia().apply {
                path = photo.path; cacheFileName = photo.path; fileName = photo.name
                detectResponse = DetectResponse().apply {
                    bigDataOssUrl = "${backend.baseUrl()}/files/face.png"
                    faceInfos = mutableListOf(FaceInfo(100, 100, 200, 200, listOf(listOf(150.0, 150.0))))
                }
            })
        }
        val template = MaterialBean(materialId = "103", name = "City", videoNo = "v103", thumbUrl = "${backend.baseUrl()}/files/cover3.png", faceType = 1)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() // the home list's activity
        EffectsDetailAct.start(home, MaterialListBean(CategoryBean(), arrayListOf(template), 0), FunctionScene.IMG_FACE_CHANGE)
        val page = Robolectric.buildActivity(DualFaceDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        row(page.findViewById(R.id.rv_list), 0).findViewById<View>(R.id.tv_btn_set).performClick()

        val dialog = shadowOf(app).latestPopupWindow.contentView
        val library = dialog.findViewById<ViewGroup>(R.id.user_img_lib_view).getChildAt(1) as RecyclerView
        row(library, 0).findViewById<View>(R.id.csl_user_img).performClick() // the first person, then the second slot is chosen
        row(library, 1).findViewById<View>(R.id.csl_user_img).performClick()
        AppSettings.saveUserInfo(DeviceUserInfo().apply { vip = 1 }) // two-person change is for VIP users
        dialog.findViewById<View>(R.id.start_button).performClick()

        val making = shadowOf(page).nextStartedActivity
        assertEquals(DualFaceMakingActivity::class.java.name, making.component!!.className)
        // The screen's two extras share one hidden key (""), so it reads the photo list back as the template and stops:
        // its view model is run on what the screen was handed. It submits the fusion task and polls for the result,
        // whose type names its fields by hidden strings and so can't be read (README).
        val vm = DualFaceMakingVM().apply {
            material = template
            mediaList.addAll(MediaListConverter.parseMediaList(making.getStringExtra("")!!))
        }
        assertEquals(photos.map { it.path }.toSet(), vm.mediaList.map { it.path }.toSet())
        vm.submitTask()
        TestBackend.waitFor { // the poll waits 2 s between asks
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            vm.uiState.value != null
        }
        assertEquals(listOf(BigDataSubmitFusionResp::class.java.name, BigDataQueryFusionResp::class.java.name),
            backend.requests.map { it.substringBefore(' ') }.filter { it.contains("Fusion") })
    }

    @After
    fun tearDown() {
        PlayerManager.reset()
        SPUtils.getInstance().clear() // the VIP user and the image library
        EffectsDetailAct.materialListBean = null
    }
}
