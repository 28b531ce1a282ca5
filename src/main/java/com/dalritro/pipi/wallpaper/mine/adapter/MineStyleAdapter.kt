/*
 * Shows the user's saved works as a grid of cover images and lets them either open a work's result
 * page or, in edit mode, mark works for deletion. A click listener registered at construction
 * checks `editMode` to choose between the two actions. `convert` reads the same flag and each
 * wrapper's `delete` mark to draw the delete indicator. `switchEditMode` resets the marks when
 * editing starts, and `selectedWorks` collects whatever is marked.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import unnamed.AnalyticsTracker
import unnamed.CacheStrategy
import unnamed.ImageLoader2
import unnamed.LoadMoreModuleProvider
import unnamed.RequestOptions
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineStyleAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModuleProvider {

    /**
     * The listener is registered here, so clicks work as soon as the adapter exists and the caller
     * needs no further setup.
     */
    init {
        bindItemClick()
    }

    /**
     * Only `switchEditMode` can change this, and both the click handler and `convert` read it.
     */
    var editMode: Boolean = false
        private set


    private fun bindItemClick() {
        setOnItemClickListener { adapter, _, position ->
            // In edit mode a click toggles the item's delete mark, otherwise it opens the result page
            editMode.takeIf {
                it
            }?.let {
                // Flips the mark on the clicked wrapper, so clicking a marked item unmarks it; the
                // full rebind then redraws its indicator.
                data[position].delete = !data[position].delete
                notifyDataSetChanged()
            } ?: run {
                // The analytics event is sent before the URL check, so it is recorded even when a
                // work with a null `worksUrl` opens no page.
                launchMakeResult(StringDecoder.decode(""))
                data[position].mineWorkBean.worksUrl?.let { url->
                    HairChangeMakeResultAct.start(context, HairChangeMakeResultAct.WorkHolder().apply {
                        item = data[position].mineWorkBean
                    }, url)
                }
            }
        }
    }

    /**
     * Marks are cleared only when entering edit mode; leaving it keeps them, so `selectedWorks`
     * still returns the last selection.
     */
    fun switchEditMode(isEdit: Boolean) {
        isEdit.takeIf {
            it
        }?.run {
            data.forEach {
                it.delete = false
            }
        }

        notifyDataSetChanged()

        editMode = isEdit
    }

    private fun launchMakeResult(
            action: String,
            source: String = StringDecoder.decode(""),
            modelId: String = StringDecoder.decode("")
    ) {
        AnalyticsTracker.trackEvent(
                StringDecoder.decode(""), AnalyticsTracker.buildJson(
                StringDecoder.decode(""), source, action, modelId
        )
        )
    }


    /**
     * Every bind applies the same crop, placeholder, error and cache options before loading the
     * cover.
     */
    override fun convert(helper: BaseViewHolder, item: MineWorkBeanWrapper) {
        val bean = item.mineWorkBean
        val imageView = helper.getView<ImageView>(com.yuedong.show.R.id.ivCover)
        ImageLoader2
                .with(context)
                .applyDefaultRequestOptions(
                        RequestOptions()
                                .centerCrop()
                                .error(R.mipmap.img_defalut_item_placeholder)
                                .placeholder(R.mipmap.img_defalut_item_placeholder)
                                .diskCacheStrategy(CacheStrategy.AUTOMATIC)
                )
                .load(bean.worksUrl ?: "")
                .into(imageView)

        val deleteIndicator = helper.getView<ImageView>(R.id.ivDelete)

        // Outside edit mode the indicator is hidden, but its icon is still set from the mark.
        deleteIndicator.visibility = if (editMode) View.VISIBLE else View.GONE
        deleteIndicator.setImageResource(if (item.delete) R.mipmap.ic_mine_work_delete_s else R.mipmap.ic_mine_work_delete)
    }


    /**
     * Computed fresh on each read. For example, if three items have the second marked, this
     * returns a list holding only that item's `MineWorkBean`.
     */
    val selectedWorks: List<MineWorkBean>
        get() = data
                .filter { it.delete }
                .map { it.mineWorkBean }

}
