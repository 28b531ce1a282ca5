/*
 * Shows one category's matting materials in a two-column grid. newInstance stores the category id
 * and name in the fragment arguments. initData observes the view model's list before asking it to
 * load by that id, and each emission goes to initList. The first emission builds the grid, its
 * dividers and item binding; later ones only swap the models. Tapping a cover or the make button
 * opens the detail screen with the category id and the item's position.
 */
package com.brabevia.show.main.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentImageMattingListBinding
import com.brabevia.show.main.adapter.YueDongImageMattingListAdapter
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import com.brabevia.show.main.vm.YueDongImageMattingListVM
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.ItemClickListener

class YueDongImageMattingListFragment : BaseNatureFragment<YuedongFragmentImageMattingListBinding, YueDongImageMattingListVM>(),ItemClickListener {

    companion object {
        private const val KEY_CID = "cid"
        private const val KEY_NAME = "name"
        /**
         * Arguments go through a Bundle so they are restored when the system recreates the
         * fragment.
         */
        fun newInstance(id: String, name: String): YueDongImageMattingListFragment {
            val args = Bundle()
            args.putString(KEY_CID, id)
            args.putString(KEY_NAME, name)
            val fragment = YueDongImageMattingListFragment()
            fragment.arguments = args
            return fragment
        }
    }
    private var adapter = YueDongImageMattingListAdapter(listOf())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): YuedongFragmentImageMattingListBinding {
        return YuedongFragmentImageMattingListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }

    override fun initData() {
        // Each emission replaces all models, so an empty list clears the grid.
        viewModel.mattingListLiveData.observe(viewLifecycleOwner) {data->
           initList(data)
        }
        // A missing argument or cid falls back to an empty id, so the load still runs.
        viewModel.getImageMattingClassIdList(requireContext(),arguments?.getString(KEY_CID,"")?:"")
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        YueDongImageMattingDetailActivity.start(requireActivity(),arguments?.getString(KEY_CID,"")?:"",position)
    }

    private fun initList(data: List<YueDongImageMattingMaterial>) {
        // After the first emission setup has attached an adapter, so later lists only replace the
        // models instead of adding the dividers again.
        if (binding.rvList.adapter != null) {
            binding.rvList.models = data
            return
        }
        binding.rvList.grid(2).divider {
            // 垂直
            orientation = DividerOrientation.VERTICAL
            // dpToPx scales by screen density, e.g. 12 dp becomes 24 px at density 2.
            setDivider(DensityUtils.dpToPx(12, requireContext()))
        }.divider {
            this.orientation = DividerOrientation.HORIZONTAL
            this.setDivider(DensityUtils.dpToPx(15, requireContext()))
        }.setup {
            addType<YueDongImageMattingMaterial>(R.layout.yuedong_item_image_matting)
            onClick(R.id.iv_cover) {
                // modelPosition is the item's index in data, the same position onItemClick passes.
                YueDongImageMattingDetailActivity.start(requireActivity(),arguments?.getString(KEY_CID,"")?:"", modelPosition)
            }
            onClick(R.id.tv_btn_make) {
                YueDongImageMattingDetailActivity.start(requireActivity(),arguments?.getString(KEY_CID,"")?:"", modelPosition)
            }
            onBind {
                val url = getModel<YueDongImageMattingMaterial>().coverUrl
                // Covers get 8 dp rounded corners.
                ImageLoader.loadRoundedImage(findView(R.id.iv_cover),url, DensityUtils.dpToPx(8,context))
            }
        }.models = data
    }
}
