/*
 * Routes a request to pick one image through a permission check, then a gallery picker set up for
 * the scene, then handling of the chosen media that depends on the scene. pickMedia asks for
 * camera or storage permission depending on the open type. Once permission is granted it opens a
 * single-image picker, and the result goes through a face-count check before reaching the
 * MediaPickListener; on denial a full-screen ad is shown and then a banner ad. pickImgToVideo asks
 * for storage permission and opens a picker built from I2VImgSelectParams, passing the non-null
 * selections to ImgToVideoCallback. Both pickers hand their sub-screen launches to PickerOptions
 * through a fragment launcher, and both load images through loadImage.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams

/**
 * Holds no state of its own; each call builds its own permission request and picker, and only the
 * SelectorParams passed in carries data along the chain.
 */
object MediaPickerHelper {

    /**
     * @param openScene 打开图库的功能场景
     * @param fromPage 从哪个页面打开的
     * @param selectorOpenType 图库选择类型
     */
    class SelectorParams(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = StringDecoder.decode("")
    )

    /**
     * Chooses the permission by open type: a value equal to the decoded comparison string needs
     * camera permission, and anything else needs read/write storage permission. In both branches
     * the same openType is forwarded to openSelector after the grant, so the picker receives the
     * value that chose the permission.
     */
    fun pickMedia(activity: Activity, selectorParams: SelectorParams, listener: MediaPickListener) {
        val fromPage = selectorParams.fromPage
        when (val openType = getSelectorOpenType(selectorParams)) {
            StringDecoder.decode("") -> {
                PermissionHelper.requestPermission4Camera(activity, PermissionHelper.Params(selectorParams.openScene, fromPage), object :
                    PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        openSelector(activity, selectorParams, listener, openType)
                    }

                    override fun onDenied() {
                        showFullScreenAd(activity) //没权限时显示广告
                    }
                })
            }
            else -> {
                PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(selectorParams.openScene, fromPage), object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        openSelector(activity, selectorParams, listener, openType)
                    }

                    override fun onDenied() {
                        showFullScreenAd(activity) //没权限时显示广告
                    }
                })
            }
        }
    }

    /**
     * 从图库选择一张图片
     */
    fun pickImgToVideo(activity: Activity, params: I2VImgSelectParams, isRegularStyle: Boolean, callback: ImgToVideoCallback) {
        //从图片转视频页打开
        val selectorParams = SelectorParams(openScene = FunctionScene.IMG_TO_VIDEO, fromPage = PageTag(""))
        // Always asks for storage permission with scene IMG_TO_VIDEO and a fixed PageTag, whatever
        // params holds.
        PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(selectorParams.openScene, selectorParams.fromPage), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                launchImgToVideo(activity, selectorParams, params, isRegularStyle, callback)
            }

            override fun onDenied() {

            }
        })
    }

    /**
     *
     * 选择图片
     *
     */
    private fun openSelector(
        activity: Activity,
        selectorParams: SelectorParams,
        listener: MediaPickListener,
        openType: String = StringDecoder.decode("")
    ) {
        // Sets up a single-pick picker with a camera entry, three columns and GIFs allowed. The
        // scene is passed both inside SelectionRequest and through functionScene.
        PictureSelectorHost.create(activity)
            .chooseModel(ChooseModel.ofImage())
            .imageEngine(ImageEngines.getEngine())
            .selectionRequest(
                SelectionRequest(
                    openScene = selectorParams.openScene, fromPage = selectorParams.fromPage
                )
            )
            .functionScene(selectorParams.openScene)
            .maxCount(1)
            .isCamera(true)
            .spanCount(3)
            .isGif(true)
            .openType(openType)
            .fragmentLauncher { fragment: Fragment, pickerIndex: Int, requestCode: Int ->
                launchPreviewPicker(fragment, pickerIndex, requestCode, selectorParams)
            }.forResult(
                object : OnResultCallback<LocalMedia> {
                    override fun onCancel() {
                        listener.cancel()
                    }

                    override fun onResult(list: ArrayList<LocalMedia?>?) {
                        // A null list returns without calling listener.cancel, which differs from
                        // launchImgToVideo. An empty list also returns with no callback.
                        if (list == null) return
                        if (list.size > 0) {
                            // Only the first entry is used, matching maxCount(1).
                            val localMedia = list[0]!!
                            checkFaceCount(activity, localMedia, selectorParams,listener)
                        }
                    }

                }
            )
    }

    private fun launchImgToVideo(
        activity: Activity,
        selectorParams: SelectorParams,
        params: I2VImgSelectParams,
        isRegularStyle: Boolean,
        callback: ImgToVideoCallback
    ) {
        // Unlike openSelector, this picker takes face checking, single-image type and the sample
        // list from params, compresses images, and uses the crop launcher instead of the preview
        // launcher.
        PictureSelectorHost.create(activity)
            .chooseModel(ChooseModel.ofImage())
            .imageEngine(ImageEngines.getEngine())
            .selectionRequest(SelectionRequest(openScene = selectorParams.openScene, fromPage = selectorParams.fromPage))
            .functionScene(FunctionScene.IMG_TO_VIDEO)
            .checkFace(params.isCheckFace)
            .singleImgType(params.isSingleImgType)
            .sampleList(params.sampleList)
            .maxCount(1)
            .openType(openType = StringDecoder.decode(if (isRegularStyle) "" else ""))
            .isCamera(true)
            .spanCount(3)
            .isCompress(true)//是否压缩
            .isGif(true)
            .fragmentLauncher { fragment: Fragment, pickerIndex: Int, requestCode: Int ->
                launchCropPicker(fragment, pickerIndex, requestCode, selectorParams)
            }
            .forResult(
                object : OnResultCallback<LocalMedia> {
                    override fun onCancel() {
                        callback.cancel()
                    }

                    override fun onResult(localMedias: ArrayList<LocalMedia?>?) {
                        // A null list counts as a cancellation here. Otherwise null entries are
                        // dropped, so an empty list can still reach onResult; for example, [null]
                        // becomes [].
                        if (localMedias == null) {
                            callback.cancel()
                            return
                        }
                        val onResult = localMedias.filterNotNull().toList()
                        callback.onResult(onResult)
                    }

                }
            )
    }

    private fun getSelectorOpenType(selectorParams: SelectorParams): String {
        return selectorParams.selectorOpenType
    }

    private fun checkFaceCount(
        activity: Activity,
        localMedia: LocalMedia,
        selectorParams: SelectorParams,
        listener: MediaPickListener
    ) {
        // The face count is checked only for VIDEO_FACE_CHANGE and DUAL_FACE_IMG; every other
        // scene delivers the media at once.
        if (selectorParams.openScene === FunctionScene.VIDEO_FACE_CHANGE || selectorParams.openScene === FunctionScene.DUAL_FACE_IMG) {
            // 没有人脸信息时按一张人脸处理
            val faceCount = localMedia.detectResponse.faceInfos?.size ?: 1
            // Example: three faceInfos open the selection dialog, while zero faceInfos reach the
            // toast and no pick is delivered.
            if (faceCount == 1) {
                listener.onPicked(localMedia)
            } else if (faceCount > 1) {
                // Confirming delivers this media as picked. Closing or changing reopens the
                // picker, and its new result comes back through this same check.
                ImgFaceSelectDialog.show(activity, ImgFaceSelectDialog.Params(localMedia, selectorParams.openScene), object : ImgFaceSelectDialog.Callback {
                    override fun onSure() {
                        listener.onPicked(localMedia)
                    }

                    override fun onClose() {
                        openSelector(activity, selectorParams, listener)
                    }

                    override fun onChange() {
                        openSelector(activity, selectorParams, listener)
                    }
                })
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        } else {
            listener.onPicked(localMedia)
        }
    }

    /**
     * Starts a single-pick sub-picker with preview enabled, using the fragment and requestCode
     * supplied by the picker host.
     */
    private fun launchPreviewPicker(fragment: Fragment, pickerIndex: Int, requestCode: Int, selectorParams: SelectorParams) {
        val options = PickerOptions.create()
        options.setPreview(true)
        options.setMaxCount(1)
        options.setCameraEnabled(true)
        options.setSelectionRequest(
            SelectionRequest(openScene = selectorParams.openScene, fromPage = selectorParams.fromPage)
        )
        options.setImageLoader { context, url, view -> loadImage(context, url, view) }
        options.start(
            fragment.requireActivity(),
            fragment,
            requestCode
        )
    }

    /**
     * Same as launchPreviewPicker except that preview is not enabled.
     */
    private fun launchCropPicker(fragment: Fragment, pickerIndex: Int, requestCode: Int, selectorParams: SelectorParams) {
        val options = PickerOptions.create()
        options.setMaxCount(1)
        options.setCameraEnabled(true)
        options.setSelectionRequest(SelectionRequest(openScene = selectorParams.openScene, fromPage = selectorParams.fromPage))
        options.setImageLoader { context, url, view -> loadImage(context, url, view) }
        options.start(
            fragment.requireActivity(),
            fragment,
            requestCode
        )
    }

    /**
     * Both sub-pickers load their images through this one method.
     */
    private fun loadImage(context: Context, url: String, view: ImageView) {
        ImageLoader2.with(context).load(url).into(view)
    }

    private fun showFullScreenAd(activity: Activity) {
        // Loads AD_44002 and shows it once loaded. Its onAdLoaded then starts the banner ad, so
        // the banner request begins only after the full-screen ad has loaded.
        AdController.Builder(AdTag.AD_44002)
            .showOnLoad() //加载完成之后展示
            .listener(object : AdListener() {
                override fun onAdLoaded(adController: AdController) {
                    // The base handler runs before the banner is chained, so the default load
                    // handling is kept.
                    super.onAdLoaded(adController)
                    showBannerAd(activity)
                }
            })
            .build() //构建
            .show(activity) //显示
    }

    private fun showBannerAd(activity: Activity) {
        // Banner ad with no listener, shown as soon as it loads.
        AdController.Builder(AdTag.AD_22004)
            .showOnLoad() //加载完成之后展示
            .build() //构建
            .show(activity) //显示
    }


}
