/*
 * Shows the material list passed in the launch intent as a vertical, one-page-at-a-time feed of
 * cover images, opened at the chosen item. Each page's set button opens DualFaceSelectingDialog
 * for that page's MaterialBean. Analytics events are sent on entry, on each set tap, whenever
 * scrolling comes to rest, and on back. All events go through reportEvent, which adds the category
 * and dual-face scene fields.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean

import unnamed.Analytics
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.StringDecoder

class DualFaceDetailActivity: BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {
    companion object {
        private val EXTRA_MATERIAL_LIST = StringDecoder.decode("")

        /**
         * 启动界面
         */
        fun start(context: Context, list: MaterialListBean, params: EffectsDetailAct.Params) {

            val intent = Intent(context, DualFaceDetailActivity::class.java)
            // The bean is read back with getSerializableExtra, so it has to travel as a
            // Serializable extra.
            intent.putExtra(EXTRA_MATERIAL_LIST, list)
            context.startActivity(intent)

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.rlBack.setOnClickListener { onBackPressed() }
        reportEvent("", tplId = StringDecoder.decode(""))
        initListView()
    }

    override fun initListeners() {
        // If the extra is absent the cast gives null and the list stays empty; an extra of another
        // type would throw here.
        val data = intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?
        data?.let {
            binding.rvList.models = data.dataList
            // pos indexes into dataList, so the feed opens on the item the user picked.
            binding.rvList.scrollToPosition(it.pos)
        }
    }

    private fun initListView() {
        binding.rvList.linear(RecyclerView.VERTICAL).setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)
            onBind {
                val data = getModel<MaterialBean>()
                val itemBind = ItemDualFaceDetailBinding.bind(itemView)
                // Uses thumbUrl first and falls back to videoUrl when no thumbnail is set.
                ImageLoader.loadImage(itemBind.ivCover, data.thumbUrl ?: (data.videoUrl ?: ""), 0)
            }
            onClick(R.id.tv_btn_set) {
                reportEvent(StringDecoder.decode(""), tplId = StringDecoder.decode(""))
                // Inside onClick, getModel returns the item of the row whose button was tapped.
                DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel<MaterialBean>())
            }
        }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener () {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Fires once each time a drag or snap settles, including a drag that returns to
                // the same page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent("", tplId = StringDecoder.decode(""))
                }
            }
        })

        // Makes each swipe settle on exactly one item, giving pager-like paging over the vertical
        // list.
        PagerSnapHelper().attachToRecyclerView(binding.rvList)
    }

    /**
     * Parameters are sent under different keys: s as channel, eventName as sub_function, tplId as
     * sub_function_cn, funcName as feed_title and feedId as belong_type.
     */
    private fun reportEvent(eventName: String, s: String = StringDecoder.decode(""), tplId: String = StringDecoder.decode(""), funcName: String = "", feedId: String = "", panel_type: String = "") {
        // The category comes from EffectsDetailAct's current list, not from this screen's intent,
        // and is empty when that list or its category is null.
        val categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName.orEmpty()
        Analytics.trackEvent(
            StringDecoder.decode(""),
            Analytics.buildJson(
                feedId = StringDecoder.decode(""),
                channel = s,
                sub_function = eventName,
                sub_function_cn = tplId,
                category = categoryName,
                feed_title = funcName,
                open_from = AppSettings.currentOpenFrom().code,
                belong_type = feedId,
                scene = FunctionSceneHelper.sceneLabel(FunctionScene.DUAL_FACE_IMG),
                panel_type = panel_type,
                show_type = FunctionSceneHelper.sceneType(FunctionScene.DUAL_FACE_IMG),
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the event is still sent while the screen is closing.
        reportEvent(StringDecoder.decode(""), tplId = StringDecoder.decode(""))
    }
}
