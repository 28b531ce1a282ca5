/*
 * Captures or picks an image, checks it for the current function scene, then returns it. The
 * camera path inserts an empty MediaStore entry, lets a camera app fill it, previews it in
 * CameraCoverLayout and waits for confirm or cancel. The gallery path opens a picker under
 * REQUEST_ALBUM. Both paths end in checkMedia, which picks a checker by functionScene and calls
 * deliver on success or shows FaceCheckErrorDialog on failure.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.lib.camerax.widget.CameraCoverLayout
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ConfigManager
import unnamed.MediaExecCallback
import unnamed.PickerOptions
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 拍照页：拍照或从相册选图，再按功能场景检测人脸，通过后把图片交给打开图库的页面。
 */
class PictureSelectorFragment : Fragment(), CameraCoverLayout.CameraBottomListener {

    /**
     * Read from ConfigManager on each access, so the fragment sees the current selection config.
     */
    private val config get() = ConfigManager.getInstance().selectionConfig
    private lateinit var cameraCover: CameraCoverLayout
    /**
     * Kept in the saved instance state because this process may be destroyed while the camera app
     * runs; without it the returned photo could not be found.
     */
    private var captureUri: Uri? = null
    private var capturedMedia: LocalMedia? = null
    private var frontCamera = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        captureUri = savedInstanceState?.getParcelable(KEY_CAPTURE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CAPTURE_URI, captureUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cameraCover = view.findViewById(R.id.cameraCover)
        cameraCover.setCameraBottomListener(this)
        // Without camera mode the gallery opens as soon as the view exists.
        if (!config.isCamera) onGallery()
    }

    override fun onFaceToggle() {
        frontCamera = !frontCamera
    }

    override fun onGallery() {
        // A launcher from the config takes precedence over PickerOptions; both use REQUEST_ALBUM,
        // so onActivityResult treats them alike.
        val launcher = config.fragmentLauncher
        if (launcher != null) {
            launcher(this, 0, REQUEST_ALBUM)
        } else {
            PickerOptions.create().start(requireActivity(), this, REQUEST_ALBUM)
        }
    }

    override fun onCapture() {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // The entry is created before the camera runs so the camera app writes into it through
        // EXTRA_OUTPUT; insert can return null.
        captureUri = requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            .putExtra(EXTRA_CAMERA_FACING, if (frontCamera) 1 else 0)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onConfirm() {
        capturedMedia?.let { checkMedia(it, PHOTO_MODE_CAMERA) }
    }

    override fun onCancel() {
        capturedMedia = null
        cameraCover.hidePreview()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // A cancelled or failed capture deletes the empty entry that onCapture inserted,
                // so no blank image stays in the media store.
                captureUri?.let { requireContext().contentResolver.delete(it, null, null) }
                captureUri = null
            }
            return
        }
        when (requestCode) {
            REQUEST_CAMERA -> {
                val uri = captureUri ?: return
                capturedMedia = LocalMedia.create().apply {
                    path = uri.toString()
                    // For example, a URI ending in 57 names the file IMG_57.jpg.
                    fileName = "IMG_${uri.lastPathSegment}.jpg"
                    mimeType = "image/jpeg"
                }
                cameraCover.previewImageView.setImageURI(uri)
                cameraCover.showPreview()
            }
            // A result without EXTRA_MEDIA is ignored; a picked image is checked at once, with no
            // preview.
            REQUEST_ALBUM -> data?.getParcelableExtra<LocalMedia>(PictureAlbumActivity.EXTRA_MEDIA)
                ?.let { checkMedia(it, PHOTO_MODE_ALBUM) }
        }
    }

    /** 按打开图库的功能场景检测图片 */
    private fun checkMedia(media: LocalMedia, getPhotoMode: String) {
        val scene = config.functionScene
        val fromPage = config.selectionRequest.fromPage
        // When checkFace is off, any image is delivered as it is, without detection.
        if (!config.checkFace) {
            deliver(listOf(media))
            return
        }
        // Dual-face, hair-change and image-to-video scenes each use their own helper, and every
        // other scene uses MediaExecuteHelper, whose DetectResponse is stored on the media. Hair
        // change may deliver a different LocalMedia than it received, and image-to-video delivers
        // its filtered list.
        when (scene) {
            FunctionScene.DUAL_FACE_IMG -> DualFaceMediaExecHelper.execMediaCheck(
                this, DualFaceMediaExecHelper.DualFaceParams(media, getPhotoMode, fromPage),
                object : DualFaceMediaExecHelper.DualFaceCallback {
                    override fun onFail(failMsg: String) = showCheckError(scene)
                    override fun onSuccess(response: DetectResponse) = deliver(listOf(media))
                })
            FunctionScene.HAIR_CHANGE -> HairChangeMediaExecuteHelper.execMediaCheck(
                this, MediaExecuteHelper.Params(media, scene, getPhotoMode, fromPage),
                object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                    override fun onSuccess(localMedia: LocalMedia) = deliver(listOf(localMedia))
                    override fun onFailed(failMsg: String) = showCheckError(scene)
                })
            FunctionScene.IMG_TO_VIDEO -> MultiMediaExecuteHelper.checkMedias(
                this, MultiMediaExecuteHelper.MultiMediaParams(listOf(media), scene, getPhotoMode, fromPage),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onFiltered(newMedias: List<LocalMedia>) = deliver(newMedias)
                    // Each failure callback only opens the error dialog for the scene; the message
                    // or detail it carries is not passed on.
                    override fun onResult(result: List<MultiMediaExecuteHelper.MediaCheckResult>) = showCheckError(scene)
                })
            else -> MediaExecuteHelper.execMedia(requireContext(),
                MediaExecuteHelper.Params(media, scene, getPhotoMode, fromPage),
                object : MediaExecCallback {
                    override fun onSuccess(response: DetectResponse) {
                        media.detectResponse = response
                        deliver(listOf(media))
                    }

                    override fun onFailed(mediaExecFailType: MediaExecError) = showCheckError(scene)
                })
        }
    }

    private fun showCheckError(scene: FunctionScene) {
        // The dialog is skipped once the fragment is detached.
        val context = context ?: return
        PopupBuilder.Builder(context)
            .asCustom(FaceCheckErrorDialog(context, scene, object : FaceCheckErrorDialog.FaceCheckErrorCallback {
                // Changing the image reopens the gallery; the other choice clears the capture
                // preview through onCancel.
                override fun onChangeImg() = onGallery()
                override fun onPlay() = onCancel()
            }))
            .show()
    }

    private fun deliver(medias: List<LocalMedia>) {
        // Does nothing once detached, so a late check result neither calls back nor finishes.
        val activity = activity ?: return
        config.resultCallback?.onResult(ArrayList<LocalMedia?>(medias))
        activity.finish()
    }

    companion object {
        const val REQUEST_CAMERA = 0x201
        const val REQUEST_ALBUM = 0x202
        private const val EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING"
        private const val KEY_CAPTURE_URI = "capture_uri"
        private val PHOTO_MODE_CAMERA = StringDecoder.decode("")
        private val PHOTO_MODE_ALBUM = StringDecoder.decode("")
    }
}
