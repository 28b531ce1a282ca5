/*
 * Shows a bottom popup where the user picks one face photo, either from the picture list or from
 * the system media picker, and hands it to a Callback2. Launcher.show closes any earlier dialog
 * and shows a new one. onCreate logs an event and wires up the views. Clicking a list item, or
 * pressing tvSet, leads to selectMedia. selectMedia reports the pick, sets mediaPicked and
 * dismisses. dismiss then uses mediaPicked to decide whether onCancel still has to fire, and
 * clears the companion's instance reference.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 换发 选择照片
 */
@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(
    context: Context,
    private val request: SceneRequest,
    private val callback: Callback2
) : BaseBottomPopupView(context) {

    /**
     * Set by selectMedia just before it dismisses, so dismiss knows a pick happened and skips
     * onCancel.
     */
    private var mediaPicked = false

    /**
     * selectMedia calls onMediaSelected before dismissing, and dismiss calls onCancel only while
     * no media was picked, so a pick does not also report a cancel.
     */
    interface Callback2 {
        fun onCancel()
        fun onMediaSelected(media: LocalMedia)
    }

    /**
     * The item feeds the list's material and the tracking fields; sceneType configures the list
     * and the face label.
     */
    data class SceneRequest(val item: MaterialBean, val sceneType: FunctionScene)

    /**
     * Edit mode is stored only as tvEdit's selected flag, so each call flips it. While editing,
     * tvSet is disabled and the list is told to enter edit mode.
     */
    private fun toggleEditMode() {
        findViewById<TextView>(R.id.tvEdit).isSelected = !findViewById<TextView>(R.id.tvEdit).isSelected
        val editing = findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).text = when (editing) {
            true -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        findViewById<BLTextView>(R.id.tvSet).isEnabled = !editing
        findViewById<HairChangePictureListView>(R.id.minePicList).setEditMode(editing)
    }

    /**
     * A null media is ignored. The flag is set before dismiss because dismiss reads it.
     */
    private fun selectMedia(media: LocalMedia?) {
        if (media == null) return
        callback.onMediaSelected(media)
        mediaPicked = true
        dismiss()
    }

    /**
     * The list is refreshed first so the emptiness check sees the latest contents; an empty list
     * flips edit mode before the pick closes the dialog.
     */
    private fun onMediaChosen(media: LocalMedia) {
        findViewById<HairChangePictureListView>(R.id.minePicList).refreshList()
        if (findViewById<HairChangePictureListView>(R.id.minePicList).isEmpty()) {
            toggleEditMode()
        }
        selectMedia(media)
    }

    /**
     * A missing category or videoNo is reported as an empty string rather than null.
     */
    private fun reportEvent(oper: String, act: String = StringDecoder.decode(""), eventId: String = StringDecoder.decode("")) {
        val binding = EffectsDetailAct.materialList
        val tid = binding?.category?.categoryName ?: ""
        val pgId = StringDecoder.decode("")
        val scId = request.item.unlockType().des
        val scene = request.item.videoNo ?: ""
        val gender = AppSettings.gender.code
        val face = FunctionSceneHelper.sceneLabel(request.sceneType)
        AnalyticsTracker3.trackEvent(pgId, AnalyticsTracker3.buildJson(StringDecoder.decode(""), act, oper, eventId, tid, scId, gender, scene, face))
    }

    /**
     * instance is cleared only when it points at this dialog, so dismissing an older dialog leaves
     * a newer one registered.
     */
    override fun dismiss() {
        if (!mediaPicked && isShow) {
            callback.onCancel()
        }
        if (instance === this) instance = null
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        reportEvent("", eventId = StringDecoder.decode(""))
        initViews()
    }

    /**
     * The list gets its MAKE scene first and its material last, after its callbacks are set.
     */
    private fun initViews() {
        findViewById<HairChangePictureListView>(R.id.minePicList).setScene(
            HairChangePictureListView.SceneParams(
                HairChangePictureListView.SceneMode.MAKE,
                request.sceneType
            )
        )

        // The event is logged only for a non-empty list, but edit mode toggles either way.
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            if (!findViewById<HairChangePictureListView>(R.id.minePicList).isEmpty()) {
                reportEvent(StringDecoder.decode(""))
            }
            toggleEditMode()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }

        // With a selected item, that item is used directly. With none, the media picker opens,
        // which needs an Activity context; otherwise the press does nothing. A picked file is
        // added to the face list, then goes through onMediaChosen.
        ClickUtils.applySingleDebouncing(findViewById<BLTextView>(R.id.tvSet)) {
            reportEvent(StringDecoder.decode(""))
            val selected = findViewById<HairChangePictureListView>(R.id.minePicList).selectedItem
            if (selected == null) {
                val ctx = context as? Activity ?: return@applySingleDebouncing
                MediaPickerHelper.pickMedia(ctx, MediaPickerHelper.SelectorParams(
                    FunctionScene.VIDEO_FACE_CHANGE, PageTag(StringDecoder.decode(""))),
                object : MediaPickListener {
                    override fun onPicked(media: LocalMedia) {
                        SpecialEffectsModuleHelper.addToFaceList(media)
                        onMediaChosen(media)
                    }
                    override fun cancel() {}
                })
            } else {
                selectMedia(selected)
            }
        }


        findViewById<HairChangePictureListView>(R.id.minePicList).setEventCallback(object : HairChangePictureListView.EventCallback {

            // Edit mode toggles only when the list is empty and can still take more items.
            override fun onAddClicked() {
                findViewById<HairChangePictureListView>(R.id.minePicList).scrollToTop()
                if (
                    findViewById<HairChangePictureListView>(R.id.minePicList).canAddMore() &&
                        findViewById<HairChangePictureListView>(R.id.minePicList).isEmpty()
                  ) {
                    toggleEditMode()
                }
            }

            override fun onMediaClicked(media: LocalMedia) {
                onMediaChosen(media)
            }

        })

        findViewById<HairChangePictureListView>(R.id.minePicList).setMaterial(request.item)

    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_face_list

    companion object Launcher {

        /**
         * Errors from closing the previous dialog are printed and swallowed; instance is nulled
         * regardless, then set to the new dialog before it is shown.
         */
        fun show(activity: Activity, request: SceneRequest, callback: Callback2) {
            try {
                instance?.dismiss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            instance = null
            instance = HairChangeFaceListDialog(activity, request, callback)
            val builder = PopupBuilder.Builder(activity).setCustomView(instance)
            builder.show()
        }

        /**
         * Holds the dialog show() last created, so at most one stays registered.
         */
        private var instance: HairChangeFaceListDialog? = null
    }
}
