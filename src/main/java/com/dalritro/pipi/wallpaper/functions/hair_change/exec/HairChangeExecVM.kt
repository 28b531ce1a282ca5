/*
 * Holds the hair-change page's state and makes results. initFromIntent must be called first: it
 * sets the photo and gender, routes the test group's haircut picks to materialLiveData and, when
 * the experiment is on, fetches the haircut list. Both unlock paths end in make. make uploads the
 * photo once, posts a making request, publishes loading and the result, and files the result in
 * testGroupHolder or localRepo. onClickSave reads the URL from whichever store the experiment flag
 * selects and reports the outcome on saveResultLiveData.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FeatureToggle
import unnamed.ImageDownloader
import unnamed.OssUploader
import unnamed.ParamsBody
import unnamed.ResponseConverter
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UnlockResult
import unnamed.UploadCallback

/**
 * The hair-change page's state: the user's photo and gender, the haircut lists by level (test group), the results
 * made per level (local results), making a result through the backend, and saving it to the album.
 */
class HairChangeExecVM : ViewModel() {

    var selectedMedia: LocalMedia? = null
        private set
    var gender: GenderEnum = GenderEnum.UNKNOWN
        private set

    /** The first- and second-level hints were shown once. */
    var unlockDone = false
    var holderMode = false

    val testGroupHolder = HairChangeExecTestGroupHolder()
    val localRepo = LocalRepo()

    val loadingLiveData = MutableLiveData<Boolean>()
    val unlockLiveData = MutableLiveData<UnlockResult>()
    val saveResultLiveData = MutableLiveData<HairChangeSaveResult>()
    val materialLiveData = MutableLiveData<Pair<MaterialBean, Boolean>>()

    /**
     * Reused by later makes, so the photo is uploaded at most once per view model, unless an
     * upload fails.
     */
    private var uploadedUrl: String? = null
    /**
     * The running make; a new make or cancelUnlock cancels it.
     */
    private var unlockJob: Job? = null

    fun initFromIntent(intent: Intent) {
        selectedMedia = intent.getParcelableExtra(StringDecoder.decode(""))
        gender = intent.getSerializableExtra(StringDecoder.decode("")) as? GenderEnum
            ?: AppSettings.getGender()
        testGroupHolder.callback = { material, byUser -> materialLiveData.value = material to byUser }
        if (isExperimentEnabled()) {
            viewModelScope.launch { testGroupHolder.fetchHaircutList(gender) }
        }
    }

    fun isExperimentEnabled(): Boolean = FeatureToggle.isEnabled()

    /** Makes the result of the haircut [material] for the level selected in the test group. */
    fun unlockWithMaterialId(material: MaterialBean) {
        val level = testGroupHolder.selectedId
        val materialId = material.materialId.orEmpty()
        // A result already made for this level and haircut is published again without a request.
        testGroupHolder.getResult(level, materialId)?.let {
            testGroupHolder.putResult(level, materialId, it)
            unlockLiveData.value = UnlockResult(level, it)
            return
        }
        // level and materialId are captured now, so the result is filed under them even if the
        // selection changes while it is being made.
        make(level, material) { testGroupHolder.putResult(level, materialId, it) }
    }

    /** Makes the result of [level] with a haircut the hairstylist picks (no test group). */
    fun unlockByHairstylist(level: Int) {
        // With no material, the request sends a null materialId, and the result gets an empty id
        // and name.
        make(level, null) { localRepo.putResult(level, it) }
    }

    fun cancelUnlock() {
        unlockJob?.cancel()
        unlockJob = null
        loadingLiveData.value = false
    }

    fun onClickSave(activity: Activity) {
        // With the experiment on, the URL comes from the test group's selected result; otherwise
        // it comes from localRepo's shown level, matching where make filed it.
        val url = if (isExperimentEnabled()) testGroupHolder.getSelectedResult()?.resultUrl else localRepo.currentUrl()
        // With no result yet, a failure is reported at once and nothing is downloaded.
        if (url.isNullOrEmpty()) {
            saveResultLiveData.value = HairChangeSaveResult.Failure("")
            return
        }
        ImageDownloader.saveImageToAlbum(activity, url, object : SaveCallback {
            override fun onSuccess() {
                saveResultLiveData.value = HairChangeSaveResult.Success(url)
            }

            override fun onError(error: MediaSaveError) {
                saveResultLiveData.value = HairChangeSaveResult.Failure(error.toString())
            }
        })
    }

    /**
     * Sends the event with the current gender code and the photo's face shape, which is null when
     * no photo is set.
     */
    fun reportUnlockEvent(
        event: String,
        action: String = "",
        element: String = "",
        objectName: String = "",
        state: String = "",
    ) = AnalyticsTracker3.trackEvent(
        StringDecoder.decode(""),
        AnalyticsTracker3.buildJson(
            event, action, element,
            name = objectName,
            state = state,
            gender = gender.code,
            faceShape = selectedMedia?.faceShape,
        )
    )

    private fun make(level: Int, material: MaterialBean?, keep: (HairResultBean) -> Unit) {
        // Without a photo, nothing is sent and loading is not shown.
        val media = selectedMedia ?: return
        // The previous job is cancelled first, so only the latest request can publish.
        unlockJob?.cancel()
        loadingLiveData.value = true
        unlockJob = viewModelScope.launch {
            val result = try {
                val imageUrl = uploadedUrl ?: upload(media).also { uploadedUrl = it }
                Post<HairResultBean>(StringDecoder.decode("")) {
                    converter = ResponseConverter()
                    body = ParamsBody(
                        "gender" to gender.code,
                        "level" to level,
                        "materialId" to material?.materialId,
                        "image" to imageUrl,
                    )
                }.await().apply {
                    // Copies the material's id and name onto the result; both are empty for
                    // hairstylist makes.
                    materialId = material?.materialId.orEmpty()
                    name = material?.name.orEmpty()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            loadingLiveData.value = false
            // A response with an empty resultUrl is dropped the same way as a failure.
            if (result != null && result.resultUrl.isNotEmpty()) {
                keep(result)
                unlockLiveData.value = UnlockResult(level, result)
            }
        }
    }

    /** Uploads the user's photo; its URL, or an exception when the upload fails. */
    private suspend fun upload(media: LocalMedia): String = suspendCoroutine { cont ->
        val path = media.cacheFileName?.takeIf { it.isNotEmpty() } ?: media.realPath ?: media.path
        // The upload path prefers a non-empty cacheFileName, then realPath, then path, and its
        // file name is appended to devicePath.
        OssUploader.upload(appContext(), OssParameters().apply {
            ossFilePath = OssUploader.OssConfig.devicePath + File(path).name
            contentType = OssUploader.OssConfig.baseUrl
            this.path = path
        }, object : UploadCallback {
            override fun onSuccess(url: String) = cont.resume(url)

            // The failure carries the path. It is thrown at the suspension point, where make's
            // catch handles it.
            override fun onFailed() = cont.resumeWith(Result.failure(IllegalStateException(path)))
        })
    }

    private fun appContext(): Context = com.blankj.utilcode.util.Utils.getApp()

    /** The results made per level when there is no test group, and the level shown. */
    class LocalRepo {
        private val results = HashMap<Int, HairResultBean>()
        // The shown level starts at 1.
        private var level = 1

        fun markLevel(level: Int) {
            this.level = level
        }

        fun currentLevel(): Int = level

        fun putResult(level: Int, result: HairResultBean) {
            results[level] = result
            // Storing a result also makes its level the shown one.
            this.level = level
        }

        fun getResult(level: Int): HairResultBean? = results[level]

        fun hasResult(level: Int): Boolean = results.containsKey(level)

        // Returns default only when the level has no result; for example, getResultUrl(2, d) gives
        // d until level 2 is made.
        fun getResultUrl(level: Int, default: String): String? = results[level]?.resultUrl ?: default

        // Null while the shown level has no result, which onClickSave treats as nothing to save.
        fun currentUrl(): String? = results[level]?.resultUrl

        // Describes the shown level: whether it has a result, and that result or null.
        fun buildHairChangeBean() = HairChangeBean(level, hasResult(level), hairResultBean = results[level])
    }
}
