/*
 * Keeps per-user state for making effects in key-value storage and runs the ad gates that come
 * before an effect is made. Saved pictures and saved faces are stored as Gson JSON arrays, newest
 * first. The two pickers show the saved list in a dialog when it has at least maxCount entries;
 * otherwise they open the media picker and save the new choice. A free-use counter is raised by a
 * rewarded ad and lowered by onTaskFinished after an ad-unlocked make, and it decides whether the
 * unlock ad dialog appears. Per-scene usage counts are a JSON map keyed by scene code, bumped by
 * makeEffects, which must run before onTaskFinished.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.AnalyticsTracker3
import unnamed.ApiCallbacks
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.KeyValueStore
import unnamed.MediaPickerHelper
import unnamed.MediaSelectCallback
import unnamed.MinePictureChangeEvent
import unnamed.MineWorkApi
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 特效模块处理类 - 负责处理用户相关数据
 */
object SpecialEffectsModuleHelper {

    /** 反馈配置 */
    private var feedbackConfig: FeedbackConfig? = null

    /** 当前制作的功能 */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN

    fun setFunctionScene(scene: FunctionScene) {
        functionScene = scene
    }

    /** 最近一次制作的参数 */
    private var makeParams: MakeEffectsExtParams? = null

    /** 制作成功后首页弹窗的参数 */
    private var makeSuccessParams: MakeSuccess4FirstDialog.Params? = null

    /**
     * Keys are decoded once when the object is first used, and each list's getter and writer share
     * one key. Pictures go through SPUtils while faces go through KeyValueStore, so the two lists
     * live in separate stores.
     */
    private val pictureListKey = StringDecoder.decode("")
    private val faceListKey = StringDecoder.decode("")
    private val firstShownFlagKey = StringDecoder.decode("")
    private val legacyGenderKey = StringDecoder.decode("")
    private val genderKey = StringDecoder.decode("")
    private val sceneCountKey = StringDecoder.decode("")

    /**
     * 增加免费使用次数
     */
    fun addFreeUseCount(count: Int) {
        // Read-modify-write: for example, a stored 2 plus count 1 writes 3. The key written here
        // must match the one getFreeUseCount reads, or hasFreeUse will never see the change.
        val current = getFreeUseCount()
        val after = current + count
        Tag.printLog("${StringDecoder.decode("")}$current${StringDecoder.decode("")}$count${StringDecoder.decode("")}$after")
        SPUtils.getInstance().put(StringDecoder.decode(""), after)
    }

    /**
     * 是否有免费使用次数
     */
    fun hasFreeUse(): Boolean {
        // True for any non-zero count; consumeFreeUse never lowers a positive count below zero.
        return getFreeUseCount() != 0
    }

    /**
     * 消费免费使用次数
     */
    fun consumeFreeUse() {
        val current = getFreeUseCount()
        // Decrements only while positive, so a stored 1 becomes 0 and later calls leave 0
        // unchanged.
        if (current > 0) {
            SPUtils.getInstance().put(StringDecoder.decode(""), current - 1)
        }
    }

    /**
     * 换发型人脸选择
     */
    fun showHairChangeFacePicker(
        activity: Activity,
        materialBean: MaterialBean,
        functionScene: FunctionScene,
        maxCount: Int = 1,
        listener: MediaPickListener
    ) {
        // The saved list is offered only when it holds at least maxCount faces. With the default
        // of 1, any non-empty list opens the dialog; with maxCount 3 and 2 saved faces, the media
        // picker opens instead.
        val faceBeans = getFaceList()
        if (faceBeans.isNotEmpty() && faceBeans.size >= maxCount) {
            // The dialog's callbacks are forwarded unchanged; a face chosen from the saved list is
            // not written again.
            HairChangeFaceListDialog.show(
                activity,
                HairChangeFaceListDialog.SceneRequest(materialBean, functionScene),
                object : HairChangeFaceListDialog.Callback2 {
                    override fun onCancel() {
                        listener.onCancel()
                    }

                    override fun onMediaSelected(localMedia: LocalMedia) {
                        listener.onMediaSelected(localMedia)
                    }
                }
            )
        } else {
            // A fresh pick goes through the media picker, and a cancel there maps to the
            // listener's onCancel.
            MediaPickerHelper.pickMedia(
                activity,
                MediaPickerHelper.SelectorParams(
                    functionScene,
                    PageTag(StringDecoder.decode(""))
                ),
                object : MediaSelectCallback {
                    override fun cancel() {
                        listener.onCancel()
                    }

                    override fun onMediaSelected(localMedia: LocalMedia) {
                        // Saved before the listener runs, so a listener that reads getFaceList
                        // already finds the new face at index 0.
                        addToFaceList(localMedia)
                        listener.onMediaSelected(localMedia)
                    }
                }
            )
        }
    }

    /**
     * 显示解锁广告弹窗
     */
    fun showUnlockAdDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        callback: ActionCallback
    ) {
        // The dialog appears only when the material is ad-unlocked, ads are enabled and no free
        // use is left; in every other case the caller's action runs at once.
        val shouldShowAd = params.adUnlock() && shouldShowUnlockAd()
        if (shouldShowAd) {
            val adsUnlockedDialog = AdsUnlockedDialog(
                activity,
                params,
                AdsUnlockDialogCallback(activity, params, callback)
            )
            // Touching outside does not dismiss the dialog, so it closes only through its own
            // controls and the AdsUnlockDialogCallback it was given.
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(adsUnlockedDialog)
                .show()
        } else {
            callback.onAction()
        }
    }

    /**
     * 添加到保存的图片列表中
     * @param localMedia 选择的图片
     * @param type 类型，为 0 时包含多张人脸的图片不保存
     */
    fun addPicture(localMedia: LocalMedia, type: Int) {
        // With type 0, pictures whose detection found more than one face are dropped, and a
        // missing detection result counts as 0 faces, so it is kept. For example, type 0 with 2
        // faces is skipped, while type 1 with 2 faces is saved.
        val shouldSkip = type == 0 && (localMedia.detectResponse?.faceInfos?.size ?: 0) > 1
        if (!shouldSkip) {
            val pictures = getPictureList()
            // Inserting at index 0 keeps the newest picture first; the indices used by
            // selectPicture and removePicture refer to this order.
            pictures.add(0, MinePictureBeanWrapper(localMedia))
            val json = GsonUtils.toJson(pictures)
            SPUtils.getInstance().put(pictureListKey, json)
            // Observers are told the picture list changed only when a picture was actually stored.
            EventBus.getDefault().post(MinePictureChangeEvent(true))
        }
    }

    /**
     * 获取保存的人脸列表
     */
    fun getFaceList(): ArrayList<MinePictureBeanWrapper> {
        val json = KeyValueStore.getString(faceListKey, StringDecoder.decode(""))
        // Absent or empty JSON makes Gson return null, which falls back to an empty list. Callers
        // get a mutable list they can edit and write back.
        return GsonUtils.fromJson(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type) ?: ArrayList()
    }

    fun getGoodIdeaList(): List<String> {
        // Stays empty until fetchFeedbackConfig has succeeded at least once in this process.
        return feedbackConfig?.goodIdeas ?: emptyList()
    }

    /**
     * 记录所用功能的使用次数
     */
    fun incrementSceneCount(functionScene: FunctionScene) {
        val countJson = SPUtils.getInstance().getString(sceneCountKey)
        // Empty or unparsable JSON starts a new map, so the next write replaces unreadable data
        // and its old counts are not kept.
        val countMap: HashMap<Int, Int> = try {
            if (countJson.isNullOrEmpty()) {
                hashMapOf()
            } else {
                GsonUtils.fromJson(countJson, object : TypeToken<HashMap<Int, Int>>() {}.type)
            }
        } catch (e: Exception) {
            hashMapOf()
        }
        val sceneCode = functionScene.code
        // A missing scene counts from 0. For example, {3:2} becomes {3:3} for scene code 3, and a
        // new code 5 adds {5:1}.
        countMap[sceneCode] = (countMap[sceneCode] ?: 0) + 1
        Tag.printLog("${StringDecoder.decode("")}${countMap}")
        SPUtils.getInstance().put(sceneCountKey, GsonUtils.toJson(countMap))
    }

    /**
     * 获取保存的图片列表
     */
    fun getPictureList(): ArrayList<MinePictureBeanWrapper> {
        val json = SPUtils.getInstance().getString(pictureListKey, StringDecoder.decode(""))
        return GsonUtils.fromJson(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type) ?: ArrayList()
    }

    fun getBadIdeaList(): List<String> {
        return feedbackConfig?.badIdeas ?: emptyList()
    }

    /**
     * 保存性别
     */
    fun saveGender(genderEnum: GenderEnum) {
        // Stored as the numeric code; getSavedGender turns it back into the enum.
        SPUtils.getInstance().put(genderKey, genderEnum.code)
    }

    /**
     * 获取换脸功能总使用次数
     */
    fun getFaceSceneCount(): Int {
        // Returns 0 when nothing has been recorded or the JSON can't be parsed.
        val countJson = SPUtils.getInstance().getString(sceneCountKey)
        return try {
            if (countJson.isNullOrEmpty()) {
                0
            } else {
                val sceneMap = GsonUtils.fromJson<Map<Int, Int>>(
                    countJson,
                    object : TypeToken<Map<Int, Int>>() {}.type
                )
                // Only the video and image face-change codes are summed. For example, with video
                // 2, image 3 and an age scene 4, the result is 5.
                sceneMap.keys
                    .filter { key ->
                        key == FunctionScene.VIDEO_FACE_CHANGE.code ||
                                key == FunctionScene.IMG_FACE_CHANGE.code
                    }
                    .sumOf { key -> sceneMap[key] ?: 0 }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 写入人脸列表
     */
    fun addToFaceList(localMedia: LocalMedia) {
        // Each call inserts at the front, so picking the same media twice stores it twice.
        val wrapper = MinePictureBeanWrapper(localMedia)
        val faceList = getFaceList()
        faceList.add(0, wrapper)
        KeyValueStore.putString(faceListKey, GsonUtils.toJson(faceList))
    }

    /**
     * 获取功能使用总次数
     */
    private fun getTotalSceneCount(): Int {
        // Sums every scene's count; for example, {video:2, age:3} gives 5. Missing data or a parse
        // error gives 0.
        val countJson = SPUtils.getInstance().getString(sceneCountKey)
        return try {
            if (countJson.isNullOrEmpty()) {
                0
            } else {
                val sceneMap = GsonUtils.fromJson<Map<Int, Int>>(
                    countJson,
                    object : TypeToken<Map<Int, Int>>() {}.type
                )
                var total = 0
                for (num in sceneMap.values) {
                    total += num.toInt()
                }
                total
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 请求反馈配置
     */
    fun fetchFeedbackConfig() {
        // The config is parsed from one field of the response. Null data or a null parse result
        // keeps the previous config, and a failure only logs, so the config stays as it was.
        MineWorkApi.requestListWorks(object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val config = data?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        FeedbackConfig::class.java
                    )
                }
                if (config == null) return
                feedbackConfig = config
            }

            override fun onFailure(error: JSONObject?) {
                Tag.printLog(StringDecoder.decode(""))
            }
        })
    }

    /**
     * 获取素材的缓存路径
     */
    fun getMaterialCachePath(context: Context, materialBean: MaterialBean): String {
        // Builds the cache dir, a fixed folder name, then the material id with a fixed suffix. If
        // externalCacheDir is null, Kotlin's string template inserts the text "null" in its place.
        val separator = File.separator
        return "${context.externalCacheDir?.absolutePath}$separator${StringDecoder.decode("")}$separator${materialBean.materialId}${StringDecoder.decode("")}"
    }

    /**
     * 展示广告，结束后继续展示后续广告
     */
    fun showAdThenEffect(
        activity: Activity,
        needFreeUse: Boolean,
        params: MakeEffectsExtParams,
        callback: ActionCallback
    ) {
        // Rewarded-ad step of the chain. Reward, load failure and error all record the selection
        // and move on to showSpecialAd. Close does nothing, so the chain moves on only from those
        // three callbacks.
        Analytics.reportPage()
        AdController.Builder(AdTag.AD_44005)
            .showOnLoad()
            .container(AdContainer())
            .listener(object : AdListener() {
                override fun onAdRewarded(ad: AdController) {
                    // The free use is added before the next ad, so by the time the callback runs,
                    // hasFreeUse is true; for example, a count of 0 becomes 1.
                    if (needFreeUse) addFreeUseCount(1)
                    trackEffectSelect(params)
                    showSpecialAd(activity, params, callback)
                }

                override fun onAdFailed(ad: AdController) {
                    Analytics.reportAdEvent()
                    trackEffectSelect(params)
                    showSpecialAd(activity, params, callback)
                }

                override fun onAdError(ad: AdController) {
                    Analytics.reportAdEvent()
                    trackEffectSelect(params)
                    showSpecialAd(activity, params, callback)
                }

                // A click is only reported; it does not move the chain forward.
                override fun onAdClick(ad: AdController) {
                    Analytics.reportAdEvent()
                    AnalyticsTracker3.trackEvent(
                        StringDecoder.decode(""),
                        AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            arcCode = params.eventType
                        )
                    )
                }

                override fun onAdClose(ad: AdController) = Unit
            })
            .build()
            .show(activity)
    }

    /**
     * Reads a boolean flag, false until setFirstShownFlag writes true.
     */
    private fun isFirstShownFlagSet(): Boolean {
        return SPUtils.getInstance().getBoolean(firstShownFlagKey, false)
    }

    /**
     * 是否已记录过功能使用次数
     */
    fun hasSceneCounts(): Boolean {
        // True once incrementSceneCount has stored any JSON, which always has at least one entry.
        val countJson = SPUtils.getInstance().getString(sceneCountKey)
        return !countJson.isNullOrEmpty()
    }

    /**
     * 删除指定位置的图片
     * @param index 要删除的位置
     */
    fun removePicture(index: Int) {
        val pictures = getPictureList()
        // Index must be within 0 until size of the current list; otherwise removeAt throws before
        // anything is written.
        pictures.removeAt(index)
        val json = GsonUtils.toJson(pictures)
        SPUtils.getInstance().put(pictureListKey, json)
        EventBus.getDefault().post(MinePictureChangeEvent())
    }

    /**
     * 判断是否需要展示解锁广告（广告开启且没有剩余的免费次数）
     */
    fun shouldShowUnlockAd(): Boolean {
        // Shared by showUnlockAdDialog: ads must be on and no free use left.
        return AdManager3.isEnabled() && !hasFreeUse()
    }

    /**
     * 选中第 [index] 项
     * @param index 需要选中的下标
     */
    fun selectPicture(index: Int) {
        val pictures = getPictureList()
        // Only the item at index ends up selected; for example, index 1 in three items gives
        // false, true, false. An index outside the list clears every selection.
        pictures.forEachIndexed { idx, item ->
            item.selected = (idx == index)
        }
        val json = GsonUtils.toJson(pictures)
        SPUtils.getInstance().put(pictureListKey, json)
    }

    /**
     * 按配置的概率展示广告
     */
    fun showAdOnNoFirstClose4UnLockDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        callback: ActionCallback
    ) {
        // Uses 50 when the app config or its field is missing; AdManager3.showWithProbability
        // decides whether the block runs.
        val probability = AppSettings.appConfig?.close4UnlockDialogProbability_sm ?: 50
        AdManager3.showWithProbability(probability) {
            AdController.Builder(AdTag.AD_22007)
                .showOnLoad()
                .container(AdContainer())
                .build()
                .show(activity)
        }
    }

    private fun showSpecialAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        callback: ActionCallback
    ) {
        // Last ad in the chain: the caller's action continues after an error or after the ad is
        // dismissed.
        AdController.Builder(AdTag.AD_22008)
            .showOnLoad()
            .container(AdContainer())
            .listener(object : AdListener() {
                override fun onAdError(ad: AdController) = callback.onAction()
                override fun onAdDismissed(ad: AdController) = callback.onAction()
            })
            .build()
            .show(activity)
    }

    /**
     * Stored permanently; isFirstShownFlagSet reads it back.
     */
    private fun setFirstShownFlag() {
        SPUtils.getInstance().put(firstShownFlagKey, true)
    }

    /**
     * 我的图片选择
     */
    fun showMyFacePicker(
        activity: Activity,
        materialBean: MaterialBean,
        functionScene: FunctionScene,
        maxCount: Int = 1,
        listener: MediaPickListener
    ) {
        // Same flow as the face picker, but it reads the picture list and saves through addPicture
        // with type 0.
        val pictures = getPictureList()
        if (pictures.isNotEmpty() && pictures.size >= maxCount) {
            MyFaceListDialog.show(
                activity,
                MyFaceListDialog.Params(materialBean, functionScene),
                object : MyFaceListDialog.Callback2 {
                    override fun onCancel() {
                        listener.onCancel()
                    }

                    override fun onSelected(localMedia: LocalMedia) {
                        listener.onMediaSelected(localMedia)
                    }
                }
            )
        } else {
            MediaPickerHelper.pickMedia(
                activity,
                MediaPickerHelper.SelectorParams(
                    functionScene,
                    PageTag(StringDecoder.decode(""))
                ),
                object : MediaSelectCallback {
                    override fun cancel() {
                        listener.onCancel()
                    }

                    override fun onMediaSelected(localMedia: LocalMedia) {
                        // With type 0, a multi-face picture is not saved but is still passed to
                        // the listener.
                        addPicture(localMedia, 0)
                        listener.onMediaSelected(localMedia)
                    }
                }
            )
        }
    }

    /**
     * 删除人脸列表指定位置的数据
     * @param index 要删除的位置
     */
    fun removeFace(index: Int) {
        // Index must be valid for the current face list, or removeAt throws before the write.
        val faceList = getFaceList()
        faceList.removeAt(index)
        KeyValueStore.putString(faceListKey, GsonUtils.toJson(faceList))
    }

    private fun showSceneAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        callback: ActionCallback
    ) {
        // Both age scenes share one tag, and any scene not listed falls back to the video
        // face-change tag.
        val adTag = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG -> AdTag.AD_44004
            FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }
        Analytics.reportPage()
        AdController.Builder(adTag)
            .showOnLoad()
            .toastText(StringDecoder.decode(""))
            .container(AdContainer())
            .listener(object : AdListener() {
                // Failure, error and dismissal all run the caller's action, so making continues
                // whether or not the ad showed.
                override fun onAdFailed(ad: AdController) {
                    Analytics.reportAdEvent()
                    trackEffectStart(params)
                    callback.onAction()
                }

                override fun onAdError(ad: AdController) {
                    Analytics.reportAdEvent()
                    trackEffectStart(params)
                    callback.onAction()
                }

                // Showing only tracks the start and marks the ad as shown; the action waits for
                // dismissal.
                override fun onAdShow(ad: AdController) {
                    super.onAdShow(ad)
                    trackEffectStart(params)
                    AdManager3.markAdShown()
                }

                override fun onAdClick(ad: AdController) {
                    Analytics.reportAdEvent()
                    AnalyticsTracker3.trackEvent(
                        StringDecoder.decode(""),
                        AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            arcCode = params.eventType
                        )
                    )
                }

                override fun onAdDismissed(ad: AdController) {
                    super.onAdDismissed(ad)
                    trackEffectStart(params)
                    callback.onAction()
                }
            })
            .build()
            .show(activity)
    }

    /**
     * 获取保存的性别
     */
    fun getSavedGender(): GenderEnum {
        // SPUtils.getInt without a default returns -1 when the key is absent, which marks the
        // value as unset here.
        val genderValue = SPUtils.getInstance().getInt(genderKey)
        val finalGender = if (genderValue == -1) {
            // 没有获取到性别，获取旧的性别缓存
            val legacyGender = SPUtils.getInstance().getInt(legacyGenderKey)
            // 不为未设置状态意味着旧缓存存在数据
            if (legacyGender != -1) {
                // 保存到新的缓存
                SPUtils.getInstance().put(genderKey, legacyGender)
            }
            // Once the legacy value is copied to the new key, later calls read the new key
            // directly; if both keys are unset, -1 flows through.
            legacyGender
        } else {
            genderValue
        }
        // Any code other than BOY or GIRL, including -1, maps to UNKNOWN.
        return when (finalGender) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    /**
     * Sends the start event, with the params' eventType as arcCode.
     */
    private fun trackEffectStart(params: MakeEffectsExtParams) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                arcCode = params.eventType
            )
        )
    }

    /**
     * Sends the selection event with the same eventType field, called before the special ad.
     */
    private fun trackEffectSelect(params: MakeEffectsExtParams) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                arcCode = params.eventType
            )
        )
    }

    /**
     * 反馈配置是否丢失
     */
    fun isFeedbackConfigMissing(): Boolean {
        return feedbackConfig == null
    }

    /**
     * 获取免费使用次数
     */
    private fun getFreeUseCount(): Int {
        // Defaults to 0 when never written, so hasFreeUse starts false.
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    fun reportUnlockEvent(params: MakeEffectsExtParams) {
        // Uses objectState when it is non-empty; otherwise uses the unlock type's description from
        // a BaseBean, or empty text when the bean is not a BaseBean or has no unlock type.
        val unlockType = params.objectState.ifEmpty {
            val baseBean = params.bean as? BaseBean
            baseBean?.unlockType()?.des.orEmpty()
        }
        val elementType = params.objectId.ifEmpty { "" }
        // Both the scene label and the dual-face code are derived from params.scene through
        // FunctionSceneHelper.
        val functionType = FunctionSceneHelper.sceneLabel(params.scene)

        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                objectID = elementType,
                objectState = unlockType,
                userType = AppSettings.getUserType().code,
                from = params.activityEnter,
                arcCode = functionType,
                dis = params.algExpName,
                payType = params.nicePayType,
                double = FunctionSceneHelper.dualFaceCode(params.scene)
            )
        )
    }

    fun handleSuccessParams(params: MakeSuccess4FirstDialog.Params) {
    }

    fun setMakeSuccessParams(params: MakeSuccess4FirstDialog.Params) {
        makeSuccessParams = params
    }

    /**
     * 记录一次制作：功能使用次数 + 解锁上报
     */
    fun makeEffects(params: MakeEffectsExtParams) {
        // Stored first so onTaskFinished can later check whether this make was ad-unlocked.
        makeParams = params
        incrementSceneCount(params.scene)
        reportUnlockEvent(params)
    }

    /**
     * 制作完成：广告素材用掉一次免费次数
     */
    fun onTaskFinished() {
        // Consumes a use only for an ad-unlocked make recorded by makeEffects; with null params
        // nothing changes. For example, a count of 1 becomes 0, and shouldShowUnlockAd then
        // returns true if ads are enabled.
        if (makeParams?.adUnlock() == true) consumeFreeUse()
    }

    /**
     * Aliases for the feedback option lists; both are empty until a config is loaded.
     */
    fun getSatisfyOptions(): List<String> = getGoodIdeaList()

    fun getDispleasureOptions(): List<String> = getBadIdeaList()

    /**
     * Delegates to getMaterialCachePath, so both return the same path.
     */
    fun buildMaterialPath(context: Context, materialBean: MaterialBean): String =
        getMaterialCachePath(context, materialBean)

    /**
     * Both pickers report through this interface, with a cancel or the chosen media.
     */
    interface MediaPickListener {
        fun onCancel()

        fun onMediaSelected(localMedia: LocalMedia)
    }

    /**
     * Continues making the effect once the ad gates are passed or skipped.
     */
    interface ActionCallback {
        fun onAction()
    }
}
