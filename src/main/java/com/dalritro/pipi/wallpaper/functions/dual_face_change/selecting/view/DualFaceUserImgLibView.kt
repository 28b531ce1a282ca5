/*
 * Shows a rounded horizontal strip with an add button followed by a list of the user's stored
 * images. The images are reloaded from MediaListConverter. Two face slots, keys 0 and 1, each keep
 * their own chosen list index and media. A tap or a pick goes to whichever slot the linked
 * DualFaceTargetBundleView currently has selected. Call setTargetBundleView and setActivity after
 * construction: without an activity the picker never opens, and without a bundle view picks fall
 * back to slot 0. In toggle mode the list shows delete buttons instead of selection marks, and
 * deleting shifts the stored indices.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding
import unnamed.Callback2
import unnamed.MediaListConverter
import unnamed.MediaPickListener
import unnamed.MediaPickerHelper
import unnamed.decode
import unnamed.dpToPx
import unnamed.dpToPxF
import unnamed.loadRoundImage
import unnamed.toColor

/**
 * 双人换脸的用户图列表
 */
class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : BLLinearLayout(context, attributeSet, defStyle) {

    /** 添加按钮 */
    private val addButton: ImageView
    /** 用户图列表 */
    private val recyclerView: RecyclerView
    /** 目标图组视图 */
    private var targetBundleView: DualFaceTargetBundleView? = null
    /** 所属activity */
    private var activity: Activity? = null
    /** 用户图集合 */
    private val mediaList = mutableListOf<LocalMedia>()
    /** 每个位置选中的列表下标，-1 为未选 */
    private val selectedIndexMap = hashMapOf(0 to -1, 1 to -1)

    /**
     * @value 选择的用户图对象
     * @key 位置
     */
    var selectedMediaMap = hashMapOf<Int, LocalMedia>()
        private set

    /**
     * The button is added before the list, so it sits at the left of this vertical-centred row.
     */
    init {
        val builder = DrawableCreator.Builder()
        builder.setSolidColor("".decode().toColor())
        builder.setCornersRadius(16.dpToPxF(context))
        background = builder.build()


        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dpToPx(context), 0, 0, 0)

        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(48.dpToPx(context), 48.dpToPx(context))
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        addView(addButton)
        setupAddButton()

        recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 48.dpToPx(context)
            ).also { params ->
                params.setMargins(12.dpToPx(context), 0, 0, 0)
            }
            overScrollMode = OVER_SCROLL_NEVER
        }
        addView(recyclerView)

        initList()
    }

    private fun setupAddButton() {
        addButton.setOnClickListener {
            openPicker()
        }
    }

    /**
     * Besides enabling the picker, this opens the picker straight away when no images are stored
     * yet.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
        openPickerIfEmpty()
    }

    /**
     * 打开选择器
     */
    private fun openPicker() {
        // With no activity set, the call returns silently and nothing opens.
        MediaPickerHelper.pickMedia(
            activity ?: return,
            MediaPickerHelper.SelectorParams(
                FunctionScene.DUAL_FACE_IMG,
                PageTag("".decode()),
            ),
            object : MediaPickListener {
                override fun onPicked(media: LocalMedia) {
                    // The image is stored first so that the reload in onMediaChosen already
                    // includes it; only then is slot 1 auto-selected.
                    MediaListConverter.add(media)
                    onMediaChosen(media)
                    triggerAutoSelect()

                }

                override fun cancel() {
                }
            },
        )
    }

    /**
     * 没有用户图时打开选择器
     */
    private fun openPickerIfEmpty() {
        val datasource = MediaListConverter.loadMediaList()
        if (datasource.isEmpty()) {
            openPicker()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onMediaChosen(media: LocalMedia) {
        mediaList.clear()
        mediaList.addAll(MediaListConverter.loadMediaList())
        recyclerView.models = mediaList

        val selectedPos = targetBundleView?.selectedIndex ?: 0
        selectedMediaMap[selectedPos] = media
        selectedIndexMap[selectedPos] = mediaList.indexOf(media)

        targetBundleView?.setSelectedUserMedia(media)
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * Only slot 1 is checked: if it has no image yet, the bundle view is moved to slot 1 so the
     * next choice fills the second face.
     */
    private fun triggerAutoSelect() {
        val currentIndex = selectedIndexMap[1]
        if (currentIndex == -1) {
            targetBundleView?.selectIndex(1)

        }
    }

    /**
     * Order matters: the image leaves both the store and the list and its removal is animated
     * before the slot indices are shifted. The items from that position onward are then rebound so
     * their selection marks match the shifted indices.
     */
    private fun removeMedia(position: Int, model: LocalMedia) {
        MediaListConverter.remove(model)
        mediaList.removeAt(position)
        recyclerView.bindingAdapter.notifyItemRemoved(position)
        shiftAfter(position)
        recyclerView.bindingAdapter.notifyItemRangeChanged(position, mediaList.size - position)
    }

    /**
     * Example: with selections {0: 2, 1: 5}, deleting position 2 clears slot 0 in this view, in
     * the bundle view and in selectedMediaMap, while slot 1 becomes 4. Indices below the deleted
     * position are left unchanged.
     */
    private fun shiftAfter(position: Int) {
        selectedIndexMap.forEach { (key, value) ->
            when {
                value == position -> {
                    selectedIndexMap[key] = -1
                    targetBundleView?.clearUserImage(key)
                    selectedMediaMap.remove(key)
                }
                value > position -> {
                    selectedIndexMap[key] = value - 1
                }
            }
        }
    }


    private fun initList() {
        mediaList.clear()
        mediaList.addAll(MediaListConverter.loadMediaList())
        recyclerView.linear(0).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(12.dpToPx(this@DualFaceUserImgLibView.context))
            includeVisible = true
        }.setup {
            addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)
            // Ignored in toggle mode, and ignored when no bundle view is linked. Otherwise the
            // tapped item becomes the choice for the bundle view's current slot.
            R.id.csl_user_img.onClick {
                if (isAdapterEmpty()) return@onClick
                val selectModelIndex = layoutPosition
                val bundlePos = targetBundleView?.selectedIndex ?: return@onClick

                val lastSelectedMediaPosition = selectedIndexMap[bundlePos]
                selectedIndexMap[bundlePos] = selectModelIndex
                selectedMediaMap[bundlePos] = getModel<LocalMedia>()
                // Both the previous and the new item are rebound so the mark moves; a missing
                // entry falls back to item 0.
                notifyItemChanged(lastSelectedMediaPosition ?: 0)
                notifyItemChanged(selectModelIndex)

                targetBundleView?.setSelectedUserMedia(getModel<LocalMedia>())

                // After filling slot 0, focus moves on to slot 1 if it is still empty.
                if (bundlePos != 1) {
                    triggerAutoSelect()
                }
            }

            R.id.iv_btn_delete.onClick {
                val selectPosition = layoutPosition
                val selectModel = getModel<LocalMedia>()
                removeMedia(selectPosition, selectModel)
            }

            // The selection mark is shown only on the item chosen for the bundle view's current
            // slot, and only outside toggle mode. The delete button is shown only in toggle mode.
            onBind {
                val binding = ItemDualFaceUserImgLibBinding.bind(itemView)

                val model = getModel<LocalMedia>()
                binding.ivUserImg.loadRoundImage(model.cacheFileName, 24.dpToPx(context))

                val bundlePos = targetBundleView?.selectedIndex ?: 0
                val selectPos = selectedIndexMap[bundlePos]
                val bundleSelectedPos = selectPos == layoutPosition
                binding.vSelected.visibility = if (bundleSelectedPos && !this@setup.toggleMode) View.VISIBLE else View.GONE
                binding.ivBtnDelete.visibility = if (!this@setup.toggleMode) View.GONE else View.VISIBLE
            }

            // Each item is rebound as the mode flips, so marks and delete buttons swap.
            onToggle { p1, _, _ ->
                notifyItemChanged(p1)
            }
        }.models = mediaList
    }

    fun refreshList() {
        // Switches the list between normal and toggle (delete) mode.
        recyclerView.bindingAdapter.toggle()
    }

    fun isAdapterEmpty(): Boolean {
        // Returns the adapter's toggle-mode state.
        return recyclerView.bindingAdapter.toggleMode
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTargetBundleView(targetBundleView: DualFaceTargetBundleView) {
        this.targetBundleView = targetBundleView
        // Marks depend on which slot is active, so every item is rebound when the bundle view's
        // selection changes.
        targetBundleView.onSelectionChangedListener = Callback2 { index ->
            recyclerView.bindingAdapter.notifyDataSetChanged()

        }
    }

}
