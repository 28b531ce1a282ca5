/*
 * Shows one category's stickers in a horizontal strip, loaded ten at a time through a presenter
 * assigned from outside, and reports the tapped sticker back to that presenter. The fragment
 * registers as a listener in initData and unregisters in onDestroy. Requests go out from loadData
 * and the load-more callback, and results come back through onCategoryImagesLoaded. Because
 * presenter is nullable, it must be set before initListeners and initData run; otherwise the
 * fragment never observes, loads or receives anything.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ImgStickerImageView

class ImgStickerImageFragment : BaseFragment(), ImgStickerImageView {
  private val adapter: ImgStickerImageAdapter = ImgStickerImageAdapter()
  /**
   * Next page to request; loadData resets it to 1, and only onCategoryImagesLoaded advances it,
   * after a full page.
   */
  private var pageNumber = 1
  private val pageSize = 10
  /**
   * Passed unchanged to every loadStickers call, so set it before loading.
   */
  var sortOrder = -1
  private var category: CategoryBean? = null
  var presenter: ImgStickerDetailPresenter? = null

  override fun getLayoutId(): Int {
    return R.layout.fragment_img_sticker_image
  }

  fun getCategory(): CategoryBean? {
    return category
  }

  fun setCategory(category: CategoryBean?) {
    this.category = category
  }

  override fun initListeners() {
    super.initListeners()
    // When the presenter's category event names this category, the first loaded sticker is
    // reported, highlighted and scrolled into view; an empty list makes this a no-op.
    presenter?.categoryLiveData?.observe(viewLifecycleOwner) { categoryBean: CategoryBean ->
      // Only react to events for this fragment's category.
      if (categoryBean.categoryCode != category?.categoryCode) return@observe
      val imgStickerBean = adapter.getItemOrNull(0) ?: return@observe
      presenter?.notifyStickerSelected(categoryBean, imgStickerBean)
      adapter.selectPosition(0)
      requireView().findViewById<RecyclerView>(R.id.rvImage).scrollToPosition(0)
    }
    adapter.loadMoreModule.setOnLoadMoreListener {
      category?.let {
        presenter?.loadStickers(it, pageNumber, pageSize, sortOrder)
      }
    }
  }

  override fun initObservers() {
    super.initObservers()
    // Taps before a category is set, or on a position with no item, are ignored; otherwise the
    // sticker is reported first and highlighted after.
    adapter.setOnItemClickListener { baseAdapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
      val category: CategoryBean = category ?: return@setOnItemClickListener
      val imgStickerBean: ImgStickerBean =
        baseAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
      presenter?.notifyStickerSelected(category, imgStickerBean)
      adapter.selectPosition(position)
    }
  }

  override fun loadData() {
    super.loadData()
    // Restarting at page 1 makes the next result replace the list instead of appending to it.
    pageNumber = 1
    category?.let {
      presenter?.loadStickers(it, pageNumber, pageSize, sortOrder)
    }
  }

  override fun initView() {
    requireView().findViewById<RecyclerView>(R.id.rvImage)
      .layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    requireView().findViewById<RecyclerView>(R.id.rvImage).adapter = adapter
  }

  override fun initData() {
    presenter?.addListener(this)
  }

  override fun onPageSelected(position: Int) {
  }

  override fun onCategorySelected(category: CategoryBean) {
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter?.removeListener(this)
  }

  override fun onCategoryImagesLoaded(category: CategoryBean, images: ArrayList<ImgStickerBean>) {
    // Results can arrive after the view is destroyed; the adapter is left untouched then.
    if (view == null) return
    // Results tagged with a different category code are dropped.
    if (category.categoryCode != this.category?.categoryCode) return
    if (pageNumber == 1) {
      adapter.setList(images)
    } else {
      adapter.addData(images)
    }
    // A full page means more may follow: with pageSize 10, a page of 10 keeps load-more on and
    // moves to page 2, while a page of 7 ends load-more and leaves pageNumber unchanged.
    if (images.size >= pageSize) {
      adapter.loadMoreModule.loadMoreComplete()
      pageNumber++
    } else {
      adapter.loadMoreModule.loadMoreEnd()
    }
  }
}
