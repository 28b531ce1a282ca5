/*
 * A bottom popup that lets a VIP user pick up to two of their own images for a given material,
 * then opens the making activity with them. The binding is inflated as the popup is built and set
 * as its content. When the view is created, the buttons are wired, the material is bound to the
 * target view, and the user image library is linked to that target view and the activity. On
 * start, the image library's selected map is read for slots 0 and 1.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import unnamed.AppSettings
import unnamed.GrantDialogListener
import unnamed.StringDecoder
import unnamed.TranslationConfig
import unnamed.ToastUtil
import unnamed.VipPromptManager

class DualFaceSelectingDialog(
    private val activity: Activity,
    private val materialBean: MaterialBean
) : BasePopupWindow(activity) {

    /**
     * Declared above the init block so that it is already inflated when init assigns it as the
     * content view; properties and init blocks run in declaration order.
     */
    private val binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    companion object {
        fun show(activity: Activity, materialBean: MaterialBean) {
            DualFaceSelectingDialog(activity, materialBean).showPopupWindow()
        }
    }

    init {
        contentView = binding.root
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.fromBottom).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.toBottom).toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.apply {
            cancelButton.setOnClickListener {
                dismiss()
            }
            manageButton.setOnClickListener {
                refreshManageIcon()
            }
            startButton.setOnClickListener {
                startMaking()
            }
            targetBundleView.bindMaterial(materialBean)
        }
        setupUserImgLib()
    }


    private fun startMaking() {
        // A non-VIP user only gets the unlock prompt; the dismiss callback does nothing, so the
        // user must tap start again afterwards.
        if (!AppSettings.isVip) {
            VipPromptManager.instance.showVipDialog(activity, VipViewCommon.VipParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.DUAL_FACE_IMG, null), object : GrantDialogListener {
                override fun onDismissed() {
                }
            })
            return
        }
        // Always holds exactly two entries, slot 0 then slot 1, so the receiving activity can rely
        // on their positions.
        val localMediaList: ArrayList<LocalMedia> = ArrayList()
        val selectedMediaMap = binding.userImgLibView.selectedMediaMap
        // An unselected slot is filled with an empty LocalMedia
        selectedMediaMap[0]?.apply {
            localMediaList.add(this)
        } ?: localMediaList.add(LocalMedia())
        selectedMediaMap[1]?.apply {
            localMediaList.add(this)
        } ?: localMediaList.add(LocalMedia())

        // With two entries, the count is above one only when both paths are null or empty.
        // Example: slot 0 picked and slot 1 unselected gives a count of 1, so making starts with
        // one real image.
        if (localMediaList.count { it.path.isNullOrEmpty() } > 1) {
            ToastUtil.showShortToast(StringDecoder.decode(""), context)
        } else {
            DualFaceMakingActivity.start(activity, materialBean, localMediaList)
        }

    }


    /**
     * The list is refreshed before the icon is chosen, so the icon reflects the refreshed adapter;
     * an empty adapter gets the finish icon.
     */
    private fun refreshManageIcon() {
        binding.userImgLibView.refreshList()
        if (binding.userImgLibView.isAdapterEmpty()) {
            binding.manageButton.setImageResource(R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish)
        } else {
            binding.manageButton.setImageResource(R.mipmap.ic_activity_dual_face_selecting_btn_manage)
        }
    }

    /**
     * Runs after the material is bound to the target view, so the library is linked to a view that
     * already holds the material.
     */
    private fun setupUserImgLib() {
        binding.userImgLibView.apply {
            setTargetBundleView(binding.targetBundleView)
            setActivity(this@DualFaceSelectingDialog.activity)
        }

    }


}
