/*
 * Shows a bottom popup with two image slots whose picks are combined and posted to the shared
 * I2VDetailVM to start image-to-video generation. Tapping a slot opens the media picker. A pick
 * without i2VSampleOriginUrl is shown in that slot at once; other picks are sent to
 * I2VImgCropActivity along with the slot number. The popup also observes the view model's (media,
 * slot) LiveData and routes each pair through showMedia. showMedia and clearSlot both change the
 * slot-keyed selectedMedia map and then call updateConfirmButton, which enables generation only
 * when two entries exist.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vImgSelectBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AppSettings
import unnamed.CacheStrategy
import unnamed.ColorUtils2
import unnamed.CornerRadii
import unnamed.DensityUtils
import unnamed.GrantDialogListener
import unnamed.ImageLoader2
import unnamed.ImgToVideoCallback
import unnamed.MediaPickerHelper
import unnamed.PopupBuilder
import unnamed.RequestOptions
import unnamed.RoundedTransform
import unnamed.VipPromptManager

/**
 * 图生视频多图选择弹窗
 *
 */
class I2VMultiImgSelectDialog(
    private val activity: FragmentActivity,
    private val selectParams: I2VImgSelectParams
) : BaseBottomPopupView(activity) {

    /** binding */
    private lateinit var binding: DialogI2vImgSelectBinding

    /** viewModel */
    private lateinit var viewModel: I2VDetailVM

    /** 选中列表 */
    private val selectedMedia = HashMap<Int, LocalMedia>()

    override fun onCreate() {
        binding = DialogI2vImgSelectBinding.bind(popupImplView)
        // The view model is scoped to the activity, so any other code that takes I2VDetailVM from
        // the same activity gets this instance; NewInstanceFactory needs a no-argument
        // constructor.
        viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(I2VDetailVM::class.java)
        // The popup is the lifecycle owner here; the pair's first value is the media and the
        // second is its slot.
        viewModel.getMediaPositionLiveData().observe(this) {
            showMedia(it.first, it.second)
        }
        // Filled slots are made unclickable in showMedia, so a slot can be picked again only after
        // its remove button clears it.
        binding.slotOneContainer.setOnClickListener { pickImage(SLOT_FIRST) }
        binding.slotTwoContainer.setOnClickListener { pickImage(SLOT_SECOND) }
        binding.removeSlotOneButton.setOnClickListener { clearSlot(SLOT_FIRST) }
        binding.removeSlotTwoButton.setOnClickListener { clearSlot(SLOT_SECOND) }
        binding.generateButton.setOnClickListener {
            // setOnClickListener makes the button clickable, and updateConfirmButton first runs
            // only after a slot changes, so this check stops an incomplete selection from being
            // posted.
            if(selectedMedia.values.size < 2){
                return@setOnClickListener
            }
            // VIP users post straight away; other users post only after confirming the VIP dialog.
            if (!AppSettings.isVip()) {
                val vipParams = VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO)
                VipPromptManager.showVipDialog(activity, vipParams, object : GrantDialogListener {
                    override fun onConfirm() {
                        runAfterLogin {
                            viewModel.postMediaList(selectedMedia.values.toList())
                        }
                    }

                    // Closing the VIP dialog posts nothing.
                    override fun close() {}
                })
            } else {
                runAfterLogin {
                    viewModel.postMediaList(selectedMedia.values.toList())
                }
            }
        }
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_i2v_img_select

    private fun pickImage(slot: Int) {
        MediaPickerHelper.pickImgToVideo(activity, selectParams, false,object :ImgToVideoCallback{
            override fun onResult(list: List<LocalMedia>) {
                // 跳转到单图裁剪
                if (list.isEmpty()) {
                    return
                }
                // The first picked item decides the path; any further items in the list are
                // ignored.
                if (ColorUtils2.isNullOrEmpty(list.first().i2VSampleOriginUrl)) {
                    showMedia(list.first(), slot)
                } else {
                    I2VImgCropActivity.start(activity, selectParams, list.first(), slot)
                }
            }

            override fun cancel() {
            }
        })
    }

    private fun showMedia(media: LocalMedia, slot: Int) {
        // The sample origin URL is used when present. Otherwise cacheFileName is used: for an
        // empty origin the if-branch picks it, and for a null result the elvis picks it.
        val imgUrl = if (media.i2VSampleOriginUrl.isNullOrEmpty()) {
            media.cacheFileName
        } else {
            media.i2VSampleOriginUrl
        }?: media.cacheFileName
        // Any slot value other than SLOT_SECOND updates the first slot's views.
        if (slot == SLOT_SECOND) {
            binding.slotTwoContainer.isClickable = false
            binding.removeSlotTwoButton.visibility = View.VISIBLE
        } else {
            binding.slotOneContainer.isClickable = false
            binding.removeSlotOneButton.visibility = View.VISIBLE
        }
        loadThumbnail(slot,imgUrl)
        // Storing by slot means a repeated slot replaces its entry instead of adding a third one.
        selectedMedia[slot] = media
        updateConfirmButton()
    }

    private fun loadThumbnail(slot: Int, url: String) {
        // Only outer corners get the 12dp radius: slot 1 rounds its top-left and bottom-left
        // corners, and slot 2 rounds its top-right and bottom-right corners.
        val topLeft = if (slot == SLOT_FIRST) DensityUtils.dpToPx(12, context) else 0
        val topRight = if (slot == SLOT_SECOND) DensityUtils.dpToPx(12, context) else 0
        val bottomLeft = if (slot == SLOT_FIRST) DensityUtils.dpToPx(12, context) else 0
        val bottomRight = if (slot == SLOT_SECOND) DensityUtils.dpToPx(12, context) else 0
        val imageView =if(slot == SLOT_SECOND) binding.imgSlotTwo else binding.imgSlotOne
        val cornerRadii = CornerRadii(topLeft,topRight,bottomLeft,bottomRight)
        ImageLoader2.with(context).load(url).apply(RequestOptions().transform(RoundedTransform(),cornerRadii).diskCacheStrategy(CacheStrategy.ALL)).into(imageView)
    }
    
    private fun clearSlot(slot: Int) {
        val old = selectedMedia[slot]
        if (old != null) {
            // The removed media is passed to the release helper before its map entry is dropped.
            I2VCacheReleaseHelper.instance.removeImmediately(old)
        }
        selectedMedia.remove(slot)
        if (slot == SLOT_SECOND) {
            binding.imgSlotTwo.setImageDrawable(null)
            binding.removeSlotTwoButton.visibility = View.GONE
            // Making the container clickable again lets the slot be picked anew.
            binding.slotTwoContainer.isClickable = true
        } else {
            binding.imgSlotOne.setImageDrawable(null)
            binding.removeSlotOneButton.visibility = View.GONE
            binding.slotOneContainer.isClickable = true
        }
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        binding.generateButton.apply {
            // With zero or one entry the button is dimmed to 0.5 alpha and made unclickable; with
            // two it is fully opaque and clickable.
            if (selectedMedia.values.size < 2) {
                this.isClickable = false
                this.alpha = 0.5f
            } else {
                this.isClickable = true
                this.alpha = 1f
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /** 已登录后执行：设备用户在应用启动时已登录 */
    private fun runAfterLogin(block: () -> Unit) = block()

    companion object LAUNCHER {
        private const val SLOT_FIRST = 1
        private const val SLOT_SECOND = 2

        fun show(activity: FragmentActivity, params: I2VImgSelectParams) {
            // A touch outside the popup dismisses it.
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(true)
                .asCustom(
                I2VMultiImgSelectDialog(
                    activity,
                    params
                )
            ).show()
        }
    }
}
