/*
 * Horizontal RecyclerView over the photo list from SpecialEffectsModuleHelper: reload copies that
 * list locally and redraws every row. In MAKE mode a tap selects a photo through the helper and
 * unselected photos are dimmed. In edit mode a tap removes the photo in the helper, tells the
 * ErrorListener, and every row shows a delete badge. initParams sets the mode and loads the list,
 * and getSelectedItem reads the choice back.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader2

/**
 * “我的照片”横向列表：我的页（MINE）展示与删除，制作弹窗（MAKE）中选择一张
 */
@SuppressLint("NotifyDataSetChanged")
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    class MinePictureParams(val mode: SceneMode, val scene: FunctionScene)

    interface ErrorListener {
        fun onMediaPicked(media: LocalMedia)
        fun onDataChanged()
    }

    private var params = MinePictureParams(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var editMode = false
    private var listener: ErrorListener? = null
    private var material: MaterialBean? = null
    /**
     * Local copy of the helper's list, which follows the helper only when reload or refreshList
     * runs.
     */
    private val pictures = ArrayList<MinePictureBeanWrapper>()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = PictureAdapter()
    }

    fun initParams(params: MinePictureParams) {
        this.params = params
        reload()
    }

    fun bindMaterial(material: MaterialBean) {
        this.material = material
    }

    fun setEventCallback(listener: ErrorListener) {
        this.listener = listener
    }

    fun reload() {
        pictures.clear()
        pictures.addAll(SpecialEffectsModuleHelper.getPictureList())
        adapter?.notifyDataSetChanged()
    }

    fun refreshList() = reload()

    fun isEditMode(): Boolean = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        adapter?.notifyDataSetChanged()
    }

    fun isListEmpty(): Boolean = pictures.isEmpty()

    /**
     * The first selected wrapper wins; the result is null when nothing is selected or the list is
     * empty.
     */
    fun getSelectedItem(): LocalMedia? = pictures.firstOrNull { it.selected }?.localMedia

    private fun onItemClick(index: Int) {
        if (editMode) {
            // Edit mode takes precedence over MAKE selection. After removal only onDataChanged is
            // called, and the rows change once reload runs.
            SpecialEffectsModuleHelper.removePicture(index)
            listener?.onDataChanged()
        } else if (params.mode == SceneMode.MAKE) {
            SpecialEffectsModuleHelper.selectPicture(index)
            // Reloads so the rows pick up the selection the helper now reports.
            reload()
        }
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_picture, parent, false)) {}

        override fun getItemCount(): Int = pictures.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = pictures[position]
            val imageView = holder.itemView.findViewById<ImageView>(R.id.ivPicture)
            ImageLoader2.with(imageView).load(item.localMedia.smartPath).into(imageView)
            // In MAKE mode unselected photos are drawn at 60% opacity; for example, with photo 2
            // selected, photos 0 and 1 show at 0.6 and photo 2 at full opacity.
            imageView.alpha = if (params.mode == SceneMode.MAKE && !item.selected) 0.6f else 1f
            holder.itemView.findViewById<View>(R.id.ivDelete).visibility = if (editMode) View.VISIBLE else View.GONE
            // bindingAdapterPosition is read at tap time, so the index follows the row's current
            // position rather than its position when it was bound.
            holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }
    }
}
