/*
 * Shows a bottom popup where the user picks one of their saved face pictures, or a new one from
 * the gallery, and reports the choice through Callback2. The companion's show closes any earlier
 * dialog before showing a new one, so at most one is held in instance. The tvSet click either
 * takes the list's selected item or opens the media picker. Both paths, along with picks made
 * inside the list, end in selectMedia, which calls onSelected, sets mediaChanged and dismisses.
 * Because of that flag, dismiss reports onCancel only when no media was delivered.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import kotlinx.android.synthetic.main.dialog_my_face_list.view.*

import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

/** 
 * Dialog for displaying a list of owned face pictures for selection.
 * Displays minePicList and supports an edit mode for the face pictures.
 */
@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: Params,
    private val callback: Callback2
) : BaseBottomPopupView(context) {

    /** Holds the dialog currently shown, so a new one replaces it */
    companion object {
        /**
         * Points at the last dialog created by show. dismiss clears it only while it still refers
         * to that same dialog.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: MyFaceListDialog? = null
        
        /**
         * Dismissing the previous dialog can fire that dialog's onCancel if it never delivered
         * media. Any exception is printed and ignored, so the new dialog still opens.
         */
        fun show(activity: Activity, params: Params, callback: Callback2) {
            // 关闭已存在的弹窗
            try {
                instance?.dismiss()
            } catch (e: Exception) { e.printStackTrace() }
            instance = null
            
            // 创建新弹窗
            instance = MyFaceListDialog(activity, params, callback)
            
            PopupBuilder.Builder(activity)
                .asCustom(instance)
                .show()
        }
    }

    data class Params(
        val material: MaterialBean,
        val scene: FunctionScene,
    )

    interface Callback2 {
        fun onSelected(media: LocalMedia)
        fun onCancel()
    }

    /**
     * Becomes true once media has been passed to onSelected, so the following dismiss skips
     * onCancel.
     */
    private var mediaChanged: Boolean = false

    override fun getImplLayoutId() = R.layout.dialog_my_face_list

    override fun onCreate() {
        super.onCreate()

        // Sets up the list in MAKE mode for this scene; bindMaterial at the end of onCreate then
        // gives it the material.
        minePicList.initParams(MinePictureListView.MinePictureParams(MinePictureListView.SceneMode.MAKE, params.scene))

        tvEdit.setOnClickListener {
            // Tracked only when entering edit mode, not when leaving it.
            if (!minePicList.isEditMode()) {
                trackClick(StringDecoder.decode(""))
            }
            it.isSelected = !it.isSelected
            tvEdit.text = (if (it.isSelected) (StringDecoder.decode(""))
            else (StringDecoder.decode("")))
            // tvSet stays disabled while editing, so no picture can be confirmed in the middle of
            // an edit.
            tvSet.isEnabled = !it.isSelected

            minePicList.setEditMode(it.isSelected)
        }
        tvCancel.setOnClickListener {
            trackClick(StringDecoder.decode(""))
            dismiss()
        }
        ClickUtils.applySingleDebouncing(tvSet) {
            trackClick(StringDecoder.decode(""))
            val media = minePicList.getSelectedItem()
            // With nothing selected, the gallery picker opens instead. A picked picture is stored
            // through addPicture and then handled like a pick from the list. If context is not an
            // Activity, the click does nothing.
            if (media == null) {
                // 启动相册选择
                val activity = context as? Activity ?: return@applySingleDebouncing
                MediaPickerHelper.pickMedia(activity,
                    selectorParams = MediaPickerHelper.SelectorParams(FunctionScene.VIDEO_FACE_CHANGE, PageTag(StringDecoder.decode(""))),
                    listener = object : MediaPickListener {
                        override fun cancel() {}

                        override fun onPicked(media: LocalMedia) {
                            SpecialEffectsModuleHelper.addPicture(media, 0)
                            handleMedia(media)
                        }
                    })
                return@applySingleDebouncing
            }
            selectMedia(media)
        }
        minePicList.setEventCallback(object : MinePictureListView.ErrorListener {
            override fun onMediaPicked(media: LocalMedia) {
                handleMedia(media)
            }

            override fun onDataChanged() {
                minePicList.reload()
                // An empty list left in edit mode is switched out of edit mode, since
                // refreshEditState flips the current state.
                if (minePicList.isListEmpty() && minePicList.isEditMode()) {
                    refreshEditState()
                }
            }
        })

        minePicList.bindMaterial(params.material)
    }

    /**
     * Refreshes the list, leaves edit mode if it is on, then delivers the media, which closes the
     * dialog.
     */
    private fun handleMedia(media: LocalMedia) {
        minePicList.refreshList()
        if (minePicList.isEditMode()) {
            refreshEditState()
        }
        selectMedia(media)
    }

    /**
     * Flips tvEdit's state instead of setting it, so callers invoke it only while edit mode is on,
     * which makes it exit edit mode. Unlike the tvEdit click handler, it records no tracking
     * event.
     */
    private fun refreshEditState() {
        tvEdit.isSelected = !tvEdit.isSelected
        val isEdit = tvEdit.isSelected
        tvEdit.text = (if (isEdit) (StringDecoder.decode("")) else (StringDecoder.decode("")))
        tvSet.isEnabled = !isEdit
        minePicList.setEditMode(isEdit)
    }

    /** 选择头像后回传并关闭弹窗 */
    private fun selectMedia(media: LocalMedia?) {
        // A null item is ignored and the dialog stays open.
        if (media != null) {
            callback.onSelected(media)
            mediaChanged = true
            dismiss()
        }
    }

    override fun dismiss() {
        // The isShow check keeps a dialog that is not showing from reporting a cancel.
        if (!mediaChanged && isShow) {
            callback.onCancel()
        }
        if (instance === this) instance = null
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        // Records an event each time the dialog appears, passing an endCardStyle value and no
        // button click.
        trackClick("", endCardStyle=StringDecoder.decode(""))
    }

    /**
     * Builds the analytics payload from the material and scene. The category name and videoNo fall
     * back to an empty string when absent.
     */
    private fun trackClick(buttonName: String, funcName: String = StringDecoder.decode(""), endCardStyle: String = StringDecoder.decode("")) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                pageName = StringDecoder.decode(""),
                funcName = funcName,
                buttonName = buttonName,
                endCardStyle = endCardStyle,
                categoryName = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                vipStatus = params.material.unlockType().des,
                roleType = params.material.videoNo ?: "",
                sex = AppSettings.getGender().code,
                scene = FunctionSceneHelper.sceneLabel(params.scene)
            )
        )
    }
}
