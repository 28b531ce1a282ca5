/*
 * Shows the user's image-to-video works in a two-column paged grid with pull-to-refresh, and a
 * management mode for selecting and deleting them. Each page load goes from the refresh layout
 * through viewModel.fetchList into the adapter. Refreshes are also triggered by I2VHelper's change
 * listener and by any emission of the view model's deleteResult. Selection lives in the view
 * model, keyed by item id, while the adapter's toggleMode decides whether checkboxes show and what
 * a cover tap does. The change listener is registered in initData and cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.AnalyticsReporter
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.StringDecoder

/**
 * 我的作品 - 图生视频列表页
 */
class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentMineWorkI2vBinding {
        return FragmentMineWorkI2vBinding.inflate(inflater, parent, false)
    }

    override fun initData() {
        // 作品变化时刷新列表
        I2VHelper.setChangeListener {
            // Posting puts the refresh on the view's message queue, so a change reported from
            // another thread or during layout is applied later on the UI thread.
            binding.svRefreshLayout.post {
                binding.svRefreshLayout.refresh()
            }
        }
        // Initial load, which runs the onRefresh block set up in setupList.
        binding.svRefreshLayout.refresh()
    }

    override fun initView() {
        setupList()

        binding.tbTitleLayout.setOnClickListener(::onBackClick)

        binding.tvDelete.setOnClickListener(::onDeleteClick)

        // 结果变化时刷新列表
        viewModel.deleteResult.observe(viewLifecycleOwner, ::onRefreshStateChanged)
    }

    /**
     * 初始化列表 RecyclerView
     */
    private fun setupList() {
        // Two columns, with 8dp horizontal and 12dp vertical dividers, converted to pixels with
        // the RecyclerView's context.
        binding.rvContent
            .grid(2)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DensityUtils.dpToPx(8, binding.rvContent.context))
            }
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DensityUtils.dpToPx(12, binding.rvContent.context))
            }
            .setup {
                addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)

                // 封面点击：管理模式下选中/取消选中，非管理模式下跳转结果页
                onClick(R.id.iv_cover) {
                    val item = getModel<I2VWorkItem>()
                    // In management mode the view model's selection is flipped first, and then the
                    // adapter's checked state is copied from it so the two stay in step.
                    // setChecked fires onChecked, which rebinds the row.
                    if (this@setup.toggleMode) {
                        viewModel.toggleSelect(item.id)
                        this@setup.setChecked(layoutPosition, viewModel.isSelected(item.id))
                    } else {
                        AnalyticsReporter.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsReporter.buildJson(
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                state = StringDecoder.decode("")
                            )
                        )
                        // Only works with status 1 open the result page, while the analytics event
                        // above is sent for every tap whatever the status.
                        if (item.status == 1) {
                            launchResultPage(item)
                        }
                    }
                }

                // 单项刷新
                onChecked { position, _, _ ->
                    notifyItemChanged(position)
                }

                onBind {
                    val item = getModel<I2VWorkItem>()
                    val itemBinding = ItemMineWorkListI2vBinding.bind(itemView)
                    val imageView = itemBinding.ivCover
                    // Cleared first because rows are recycled, so a reused row does not keep
                    // showing the previous item's cover.
                    imageView.setImageDrawable(null)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Clips the cover to a rounded rectangle with 12dp corners, using the view's
                    // current width and height each time the outline is asked for.
                    imageView.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, output: Outline) {
                            output.setRoundRect(0, 0, view.width, view.height, DensityUtils.dpToPxF(12, view.context))
                        }
                    }
                    imageView.clipToOutline = true
                    // Status 0 shows the processing badge, 1 hides both badges and loads the
                    // thumbnail, and 2 shows the failure badge. Any other value only empties the
                    // cover and leaves badge visibility as the recycled row had it.
                    when (item.status) {
                        0 -> {
                            itemBinding.ivState.visibility = View.VISIBLE
                            itemBinding.tvState.visibility = View.VISIBLE
                            itemBinding.ivState.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                            itemBinding.tvState.text = StringDecoder.decode("")
                            itemBinding.tvState.setTextColor(0xFFFFFFFF.toInt())
                        }
                        1 -> {
                            itemBinding.ivState.visibility = View.GONE
                            itemBinding.tvState.visibility = View.GONE
                            // The load is sized to 160x120dp rather than the full source image.
                            ImageLoader.with(context)
                                .load(item.thumbUrl)
                                .override(DensityUtils.dpToPx(160, context), DensityUtils.dpToPx(120, context))
                                .into(itemBinding.ivCover)
                        }
                        2 -> {
                            imageView.setImageDrawable(null)
                            itemBinding.ivState.visibility = View.VISIBLE
                            itemBinding.tvState.visibility = View.VISIBLE
                            itemBinding.ivState.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                            itemBinding.tvState.text = StringDecoder.decode("")
                            itemBinding.tvState.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        }
                        else -> {
                            itemBinding.ivCover.setImageDrawable(null)
                        }
                    }
                    val checkBox = itemBinding.cbSelect
                    // The checkbox is shown only in management mode. Its selected state comes from
                    // the view model rather than the adapter, so rebinding after a toggle or
                    // scroll reflects the current selection.
                    checkBox.visibility = if (this@setup.toggleMode) View.VISIBLE else View.GONE
                    checkBox.isSelected = viewModel.isSelected(item.id)
                }

                // Switching mode reports each item here, so every row rebinds and shows or hides
                // its checkbox.
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }

        // 下拉刷新
        binding.svRefreshLayout.onRefresh {
            scope {
                val result = viewModel.fetchList(index)
                // result.first holds the page's items and result.second says whether more pages
                // exist. The empty view appears only when page 1 comes back empty; an empty later
                // page just leaves the rows already loaded.
                binding.layoutEmpty.visibility = if (result.first.isEmpty() && index == 1) View.VISIBLE else View.GONE
                addData(result.first, hasMore = { result.second })
            }
        }
    }
    private fun onDeleteClick(view: View) {
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""),
            AnalyticsReporter.buildJson(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )

        // The tracking event is sent even with nothing selected, but no dialog opens in that case.
        if (!viewModel.hasSelected()) return
        PopupBuilder.Builder(requireContext())
            .asCustom(MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode("")), object : ResultCallback<Int> {
                override fun call(value: Int) {
                    // Only a callback value of 0 deletes; any other value leaves the selection and
                    // list untouched.
                    if (value != 0) return
                    viewModel.delete()
                }
            }))
            .show()
    }

    private fun onBackClick(view: View) {
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""),
            AnalyticsReporter.buildJson(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
        requireActivity().finish()
    }

    /**
     * The Boolean is ignored, so any emission of deleteResult, null included, reloads the list.
     */
    private fun onRefreshStateChanged(it: Boolean?) {
        binding.svRefreshLayout.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener so I2VHelper stops calling back into this fragment's binding once
        // it is destroyed.
        I2VHelper.setChangeListener(null)
    }

    /**
     * 启动图生视频结果页
     */
    private fun launchResultPage(item: I2VWorkItem) {
        try {
            // Runs in the view lifecycle scope, so the material-name lookup and the page launch
            // are cancelled if the view is destroyed first. The result page receives the thumbnail
            // and works URLs, with the material name passed as from.
            viewLifecycleOwner.lifecycleScope.launch {
                val materialName = I2VHelper.getMaterialNameById(item.materialId)
                I2VResultActivity.launchWithoutAutoPlay(
                    requireContext(),
                    I2VTaskResultVideo(item.thumbUrl, item.worksUrl),
                    from = materialName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears any selection, switches the adapter between normal and management mode, and shows the
     * delete button only when management mode ends up on.
     */
    fun refreshList() {
        viewModel.clearSelection()
        binding.rvContent.bindingAdapter.toggle()
        binding.tvDelete.visibility = if (hasItems()) View.VISIBLE else View.GONE
    }

    /**
     * Returns the adapter's toggleMode, that is, whether management mode is currently on.
     */
    fun hasItems(): Boolean {
        return binding.rvContent.bindingAdapter.toggleMode
    }
}
