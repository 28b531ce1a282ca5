/*
 * Shows the saved face photos as a horizontal strip, read from SpecialEffectsModuleHelper's face
 * list. The user can pick one, or delete one in edit mode. refreshList copies the helper's list
 * into faces; it has to run again whenever that list changes, and deletions call it themselves.
 * selectedIndex tracks the pick, with -1 for none, and is kept in step with deletions. Picks are
 * reported to the EventCallback set through setEventCallback.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ImageLoader

/**
 * 保存过的人脸照片列表：点击选中，编辑模式下点击删除
 */
class HairChangePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class SceneMode { MAKE }

    data class SceneParams(val mode: SceneMode, val scene: FunctionScene)

    interface EventCallback {
        fun onAddClicked()

        fun onMediaClicked(media: LocalMedia)
    }

    private val faces = ArrayList<LocalMedia>()
    private var editMode = false
    private var selectedIndex = -1
    private var eventCallback: EventCallback? = null
    private var sceneParams: SceneParams? = null
    private var material: MaterialBean? = null

    /**
     * Null when nothing is selected or the index is out of range.
     */
    val selectedItem: LocalMedia? get() = faces.getOrNull(selectedIndex)

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                // 64 dp squares converted to pixels, for example 192 px at density 3.
                val size = (64 * resources.displayMetrics.density).toInt()
                val imageView = ImageView(parent.context).apply {
                    layoutParams = LayoutParams(size, size)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                return object : ViewHolder(imageView) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val imageView = holder.itemView as ImageView
                ImageLoader.loadImage(imageView, faces[position].path ?: "")
                imageView.isSelected = position == selectedIndex
                // The position is read at click time, not at bind time. A holder that is no longer
                // bound gives a value outside faces.indices, which onItemClick ignores.
                imageView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            }

            override fun getItemCount(): Int = faces.size
        }
        refreshList()
    }

    private fun onItemClick(index: Int) {
        if (index !in faces.indices) return
        if (editMode) {
            SpecialEffectsModuleHelper.removeFace(index)
            // Keeps the selection on the same photo. Deleting the selected photo clears the
            // selection, and deleting an earlier one shifts it down: with 3 selected, deleting 1
            // leaves 2 selected. Deleting a later photo leaves it unchanged.
            if (index == selectedIndex) selectedIndex = -1 else if (index < selectedIndex) selectedIndex--
            refreshList()
            return
        }
        selectedIndex = index
        adapter?.notifyDataSetChanged()
        eventCallback?.onMediaClicked(faces[index])
    }

    fun refreshList() {
        faces.clear()
        faces.addAll(SpecialEffectsModuleHelper.getFaceList().map { it.localMedia })
        // Clears a selection that falls outside the reloaded list.
        if (selectedIndex >= faces.size) selectedIndex = -1
        adapter?.notifyDataSetChanged()
    }

    fun setEditMode(editing: Boolean) {
        editMode = editing
    }

    fun isEmpty(): Boolean = faces.isEmpty()

    fun canAddMore(): Boolean = true

    fun scrollToTop() = scrollToPosition(0)

    fun setScene(params: SceneParams) {
        sceneParams = params
    }

    fun setMaterial(bean: MaterialBean) {
        material = bean
    }

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }
}
