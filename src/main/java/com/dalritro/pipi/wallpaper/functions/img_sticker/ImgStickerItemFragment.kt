/*
 * Shows one category's stickers as a two-column grid, loaded ten at a time, and opens the detail
 * screen for a tapped sticker. Unlike the strip fragment, it owns its presenter, which is created
 * and attached on first use and detached in onDestroy. loadData starts again from page 1, the
 * load-more callback asks for the current page, and onImagesLoaded replaces or extends the list
 * and decides whether further pages may follow.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ImgStickerItemPresenter
import unnamed.ImgStickerItemView

class ImgStickerItemFragment : BaseFragment(), ImgStickerItemView {
  private val adapter: ImgStickerListAdapter = ImgStickerListAdapter()
  private var pageNumber = 1
  private val pageSize = 10
  private var category: CategoryBean? = null
  /**
   * Built on first access, so this fragment is attached as its view before the first load call
   * goes out.
   */
  private val presenter: ImgStickerItemPresenter by lazy {
    ImgStickerItemPresenter().apply {
      attachView(this@ImgStickerItemFragment)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_item_img_sticker
  }

  fun getCategory(): CategoryBean? {
    return category
  }

  fun setCategory(category: CategoryBean?) {
    this.category = category
  }

  override fun initListeners() {
    super.initListeners()
    // Positions with no sticker behind them open nothing.
    adapter.setOnItemClickListener { baseAdapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
      val imgStickerBean: ImgStickerBean = baseAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
      ImgStickerDetailAct.start(requireContext(), imgStickerBean)
    }
    // Requests whatever page onImagesLoaded last advanced to; nothing is sent while category is
    // null.
    adapter.loadMoreModule.setOnLoadMoreListener { loadImages() }
  }

  override fun loadData() {
    super.loadData()
    // Page 1 makes the coming result replace the grid instead of appending to it.
    pageNumber = 1
    val category: CategoryBean = category ?: return
    presenter.loadImages(category, pageNumber, pageSize)
  }

  override fun initView() {
    super.initView()
    requireView().findViewById<RecyclerView>(R.id.rvList)
      .layoutManager = GridLayoutManager(requireContext(), 2)
    requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
  }

  private fun loadImages() {
    val category: CategoryBean = category ?: return
    presenter.loadImages(category, pageNumber, pageSize)
  }

  override fun onPageSelected(position: Int) {
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.detachView()
  }

  override fun onImagesLoaded(images: ArrayList<ImgStickerBean>) {
    // A result that arrives after the view is gone is ignored.
    if (view == null) return
    if (pageNumber == 1) {
      adapter.setList(images)
    } else {
      adapter.addData(images)
    }
    // With pageSize 10, a page of 10 advances pageNumber so the next scroll fetches page 2; a page
    // of 3 marks the end and stops further requests.
    if (images.size >= pageSize) {
      adapter.loadMoreModule.loadMoreComplete()
      pageNumber++
    } else {
      adapter.loadMoreModule.loadMoreEnd()
    }
  }
}
