/*
 * Shows a two-column grid of last-name avatar materials that the view model loads page by page,
 * opens the edit screen when an item is tapped, and reports analytics events. newInstance puts two
 * strings into the arguments, and initView copies them into viewModel.keyword and
 * viewModel.category before initList sets up the adapter, the refresh callback and the scroll
 * listeners. initData then starts a refresh. That refresh runs viewModel.fetchList with the
 * current page index and appends the result to the grid.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.*
import com.drake.net.utils.*
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.AnalyticsReporter
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.StringDecoder

class LastNameAvatarListFragment : BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {
        private val ARG_FIRST_KEY = StringDecoder.decode("")
        private val ARG_SECOND_KEY = StringDecoder.decode("")

        /**
         * param1 is read back in initView as viewModel.keyword and param2 as viewModel.category.
         */
        fun newInstance(param1: String, param2: String): LastNameAvatarListFragment {
            val fragment = LastNameAvatarListFragment()
            val args = Bundle()
            args.putString(ARG_FIRST_KEY, param1)
            args.putString(ARG_SECOND_KEY, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentLastNameAvatarListBinding.inflate(inflater, container, false)

    override fun initData() {
        // Runs the onRefresh block set up in initList, which loads the first page.
        binding.pageRefreshLayout.refresh()
    }

    override fun initView() {
        sendEvent(actionName = StringDecoder.decode(""))
        arguments?.let {
            // A missing argument becomes an empty string. If arguments is null, both view model
            // fields keep whatever values they already had.
            viewModel.keyword = it.getString(ARG_FIRST_KEY) ?: ""
            viewModel.category = it.getString(ARG_SECOND_KEY) ?: ""
        }

        initList()
    }

    /**
     * 事件上报
     * @param pageName 页面名称
     * @param actionName 行为名称
     * @param itemName 按钮名称
     */
    private fun sendEvent(pageName: String = "", actionName: String, itemName: String = "") {
        // Every event goes through trackEvent with JSON built from fixed decoded values plus these
        // three parameters, any of which may be left as an empty default.
        AnalyticsReporter.trackEvent(StringDecoder.decode(""), AnalyticsReporter.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), pageName = pageName, actionName = actionName, itemName = itemName))
    }

    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        // The count falls back to 0 while the adapter has no models.
        override val itemCount: Int get() = binding.recyclerView.bindingAdapter.models?.size ?: 0

        override fun getExposureInfo(position: Int): Pair<Boolean, String> {
            // getModel throws for a position out of range or a model of another type. That case
            // returns false with an empty name instead of crashing the scroll callback.
            return try {
                val bean = binding.recyclerView.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                Pair(true, bean.name)
            } catch (e: Exception) {
                Pair(false, "")
            }
        }

        override fun onItemExposed(position: Int, data: String) {
            // A failure while reporting is only printed, so it never propagates out of the scroll
            // listener.
            try {
                sendEvent(StringDecoder.decode(""), StringDecoder.decode(""), data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initList() {
        // Two columns, with 8dp dividers added separately for the vertical and the horizontal
        // direction.
        binding.recyclerView.grid(2)
            .divider {
                setDivider(DensityUtils.dp2px(8, requireContext()))
                orientation = DividerOrientation.VERTICAL
            }
            .divider {
                setDivider(DensityUtils.dp2px(8, requireContext()))
                orientation = DividerOrientation.HORIZONTAL
            }
            .setup {
                addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
                onFastClick(R.id.csl_item) {
                    // Reports the tapped item's name first, then opens the edit activity with that
                    // same model.
                    sendEvent(StringDecoder.decode(""), StringDecoder.decode(""), getModel<LastNameAvatarMaterial>().name)
                    LastNameAvatarEditActivity.start(context, getModel())
                }
                onBind {
                    val itemBinding = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                    val bean = getModel<LastNameAvatarMaterial>()
                    ImageLoader.loadRoundedImage(itemBinding.ivThumb, bean.thumbUrl, DensityUtils.dp2px(12, requireContext()))
                    // Only vipStatus 1 shows the tag. Any other value, such as 0, sets GONE, which
                    // also hides a tag left visible by a recycled view.
                    bean.vipStatus.let { vip ->
                        itemBinding.vipTag.visibility = if (vip == 1) View.VISIBLE else View.GONE
                    }
                }
            }

        binding.pageRefreshLayout.onRefresh {
            scope {
                // index is the layout's current page. The first list is appended, and the second
                // value becomes the hasMore answer, which decides whether more pages can load.
                val result = viewModel.fetchList(index)
                addData(result.first) { result.second }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Reports once each time scrolling comes to rest. Other scroll states send
                    // nothing.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        sendEvent(actionName = StringDecoder.decode(""))
                    }
                }
            }
        })
        binding.recyclerView.addOnScrollListener(itemExposureOnScrollListener)
    }


}
