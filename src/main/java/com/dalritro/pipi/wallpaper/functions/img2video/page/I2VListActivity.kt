/*
 * Shows a scrollable list of image-to-video items that pages in through a pull-to-refresh layout
 * and opens a detail screen for the tapped item. setupList configures the list and registers the
 * refresh handler, which asks the view model for a page and appends it. initListeners then
 * triggers the first refresh, so that handler must already be registered. Page views, item
 * exposure, clicks and scroll stops are each reported to EventTracker under the view model's
 * request tag.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.StringDecoder

class I2VListActivity :BaseNatureActivity<ActivityI2vListBinding,I2VListVM>(){
    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, I2VListActivity::class.java))
        }
    }

    /**
     * Returning false asks the base activity for light status bar icons rather than dark ones.
     */
    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventTracker.trackPageView(viewModel.requestTag, "")
        setupList()
        binding.ivBack.setOnClickListener { finish() }
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only when scrolling comes to rest, so one fling or drag yields one event
                // instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.trackScrollIdle(viewModel.requestTag)
                }
            }
        })
    }

    override fun initListeners() {
        binding.refreshLayout.refresh()
    }

    private fun setupList(){
        // Sets a vertical linear layout with an 8 dp gap between rows.
        binding.rvList.linear(1).divider {
            orientation = DividerOrientation.VERTICAL
            val dp8 = DensityUtils.dp2px(8, this@I2VListActivity)
            setDivider(dp8)
        }.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)
            onClick(R.id.iv_img) {
                val data = getModel<I2VListItem>()
                EventTracker.trackItemClick(viewModel.requestTag, StringDecoder.decode(""), data.title)
                I2VDetailActivity.start(this.context,data)
            }
            onBind {
                val data = getModel<I2VListItem>()
                EventTracker.trackItemExpose(viewModel.requestTag, data.title)
                // Binds the item layout once per view holder and caches it, so later rebinds of a
                // recycled row reuse the same binding.
                val bind = (viewBinding as ItemActivityI2vListBinding?)
                    ?: ItemActivityI2vListBinding.bind(itemView).apply { viewBinding = this }

                bind.ivImg.apply {
                    ImageLoader.load(
                        this,
                        data.thumbUrl.trim(),
                        DensityUtils.dp2px(12, this@onBind.context)
                    )

                    // Clip the thumbnail to rounded corners
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            // Derives the 24 dp radius from the view's context each time the
                            // outline is computed, and the rounded rectangle always spans the
                            // view's current full size.
                            val radius = DensityUtils.dp2pxFloat(24, view.context)
                            outline.setRoundRect(0, 0, view.width, view.height, radius)
                        }
                    }
                    clipToOutline = true
                }

                bind.tvTitle.text=data.title
                val vipTag = bind.vipTag
                // Only status 1 shows the tag; any other value hides it. Both branches set
                // visibility because a recycled row may still hold the previous item's state.
                if (data.vipStatus==1){
                    vipTag.visibility=View.VISIBLE
                }else{
                    vipTag.visibility=View.GONE
                }



            }
        }
        binding.refreshLayout.onRefresh {
            scope {



                // The page index comes from the refresh layout; fetchList returns the page's items
                // paired with a flag.
                val pair = viewModel.fetchList(index)
                // The pair's second value is returned from this lambda and tells the refresh
                // layout whether further pages can be loaded.
                addData(pair.first) {
                    pair.second
                }

            }
        }





    }
}
