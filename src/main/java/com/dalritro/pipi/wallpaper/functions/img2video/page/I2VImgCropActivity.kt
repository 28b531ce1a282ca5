/*
 * Lets the user crop a chosen image, checks the crop through the view model, and hands the outcome
 * back to the activity that launched it for a result. The companion's start packs select params, a
 * LocalMedia and an index into the intent, and initData reads them back, loads the media into the
 * crop view and wires the buttons. Confirm crops the image and shows an identifying dialog while
 * detectImage runs. It then either finishes with RESULT_OK or shows a face-check error dialog
 * whose actions reopen the picker, and a new pick replaces selectedMedia and reloads the crop
 * view.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VIdentifyingDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vImgCropBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VImgCropVM
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.ImgToVideoCallback
import unnamed.MediaPickerHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UriHelper

class I2VImgCropActivity : BaseNatureActivity<ActivityI2vImgCropBinding, I2VImgCropVM>(),
    CancelAdapt {

    companion object Launcher {
        /**
         * Callers compare this code in onActivityResult, then read EXTRA_INDEX and EXTRA_RESULT
         * from the returned intent; those two keys are public for that reason, while the input
         * keys stay private.
         */
        const val REQUEST_CODE: Int = 10086

        private val EXTRA_PARAMS = StringDecoder.decode("")
        private val EXTRA_MEDIA = StringDecoder.decode("")

        @JvmField
        val EXTRA_INDEX = StringDecoder.decode("")
        @JvmField
        val EXTRA_RESULT = StringDecoder.decode("")

        fun start(activity: FragmentActivity, params: I2VImgSelectParams, media: LocalMedia, index: Int) {
            val intent = Intent(activity, I2VImgCropActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
                putExtra(EXTRA_MEDIA, media)
                putExtra(EXTRA_INDEX, index)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

    }

    private var selectedMedia: LocalMedia? = null
    /**
     * Taken from EXTRA_INDEX, defaulting to 1 when the extra is absent, and put back unchanged in
     * the result so the caller can match the result to the index it passed to start.
     */
    private var mode: Int = 1

    private fun showFaceCheckError() {
        PopupBuilder.Builder(this@I2VImgCropActivity)
            .setDialog(
                FaceCheckErrorDialog(
                    this@I2VImgCropActivity,
                    FunctionScene.IMG_TO_VIDEO,
                    // Both actions reopen the picker, differing only in the face-selection flag
                    object : FaceCheckErrorDialog.FaceCheckErrorCallback {
                        override fun onChangeImg() {
                            openSelector(false)
                        }

                        override fun onPlay() {
                            openSelector(true)
                        }

                    },
                )
            )
            .show()
    }

    private fun setupCropView() {
        lifecycleScope.launch {
            // realPath is null when no media arrived in the intent and none has been picked yet.
            val uri = UriHelper.fromPath(selectedMedia?.realPath)
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    private fun openSelector(isSelectFace: Boolean = false) {
        // Without select params from the launching intent, the picker is never opened.
        val params = viewModel.selectParams ?: return

        MediaPickerHelper.pickImgToVideo(
            this@I2VImgCropActivity,
            params,
            isSelectFace,
            object : ImgToVideoCallback {
                override fun onResult(result: List<LocalMedia>) {
                    val selected = result.firstOrNull()
                    // An empty pick keeps the current media and crop as they were.
                    if (selected == null) {
                        return
                    }
                    // Runs only when a new image was picked, right before it replaces
                    // selectedMedia and the crop view reloads.
                    AutoSize.cancelAdapt(this@I2VImgCropActivity)
                    selectedMedia = selected
                    setupCropView()
                }

                override fun cancel() {}
            }
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.selectParams = intent.getParcelableExtra<I2VImgSelectParams>(EXTRA_PARAMS)

        intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA)?.let {
            selectedMedia = it
        }

        mode = intent.getIntExtra(EXTRA_INDEX, 1)

        setupCropView()

        binding.selectButton.setOnClickListener {
            openSelector()
        }

        binding.confirmButton.setDebouncedClickListener {
            lifecycleScope.launch {
                // If cropping yields null, the click does nothing: no dialog is shown and no
                // result is set.
                val croppedBitmap = binding.cropImageView.getCroppedImage() ?: return@launch

                val dialog = I2VIdentifyingDialog(this@I2VImgCropActivity)
                dialog.showPopupWindow()

                val result = viewModel.detectImage(this@I2VImgCropActivity, croppedBitmap)
                // The dialog is dismissed on both branches before the next UI appears. On null the
                // activity stays open, so the user can pick another image from the error dialog.
                if (result == null) {
                    dialog.dismiss()
                    showFaceCheckError()
                } else {
                    dialog.dismiss()

                    // Only the index and detection result are returned; the cropped bitmap itself
                    // is not put in the intent.
                    val intent = Intent(
                    ).apply {
                        putExtra(EXTRA_INDEX, mode)
                        putExtra(EXTRA_RESULT, result)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

        }

        binding.backButton.setOnClickListener {
            // Leaving this way sets no result, so the caller receives the default canceled result.
            onBackPressed()
        }
    }

}
