/*
 * Shows one category of the home feed as a two-column material grid, with a horizontal banner row
 * above it when banners are enabled. loadData asks WallpaperRepository for page 1 and the banners,
 * and the repository answers through the MaterialView callbacks showMaterials, showBanners and
 * showState. Tapping a material opens EffectsDetailAct with the whole loaded list. Tapping a
 * banner opens a subject list or posts a sticky event that selects another home category.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.dialog.HomeListGuideDialog
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import org.greenrobot.eventbus.EventBus
import unnamed.MaterialView
import unnamed.PopupBuilder
import unnamed.WallpaperRepository

/**
 * 首页分类列表：顶部 banner + 素材列表，点击进入特效详情
 */
class HomeItemFragment : BaseFragment(), MaterialView {

    private var category: CategoryBean = CategoryBean()
    private var scene: FunctionScene = FunctionScene.UNKNOWN
    private var bannerEnabled = false
    private var subjectId = ""
    /**
     * page is the last page that was delivered, and loadingPage is the page just requested.
     * showMaterials copies loadingPage into page, so a failed load-more leaves page unchanged and
     * the next load-more asks for the same page again.
     */
    private var page = 1
    private var loadingPage = 1

    private val repository by lazy { WallpaperRepository(this) }
    /**
     * Created on first use in initView, so withScene must run before the view is created, or the
     * adapter keeps the default scene.
     */
    private val listAdapter by lazy { EffectListAdapter(requireActivity(), scene) }
    private val bannerAdapter by lazy { HomeBannerAdapter() }

    fun withCategory(bean: CategoryBean): HomeItemFragment {
        category = bean
        return this
    }

    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    fun setBannerEnabled(enabled: Boolean): HomeItemFragment {
        bannerEnabled = enabled
        return this
    }

    fun setSubjectId(id: String) {
        subjectId = id
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_item

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = listAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvBanner).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = bannerAdapter
        }
    }

    override fun initListeners() {
        super.initListeners()
        listAdapter.setOnItemClickListener { _, _, position -> openDetail(position) }
        bannerAdapter.setOnItemClickListener { _, _, position -> onBannerClick(bannerAdapter.getItem(position)) }
        listAdapter.loadMoreModule.setOnLoadMoreListener { loadPage(page + 1) }
    }

    override fun loadData() {
        super.loadData()
        loadPage(1)
        if (bannerEnabled) repository.loadBanners(category.modelCode ?: "")
    }

    private fun loadPage(page: Int) {
        loadingPage = page
        if (scene == FunctionScene.SUBJECT_LIST) {
            repository.loadMaterialsByKeyword(subjectId, page)
        } else {
            repository.loadMaterials(category, page)
        }
    }

    override fun showMaterials(materials: ArrayList<MaterialBean>) {
        page = loadingPage
        // Page 1 replaces the list and later pages append to it; an empty page ends load-more, and
        // any other page re-enables it.
        if (page == 1) listAdapter.setList(materials) else listAdapter.addData(materials)
        if (materials.isEmpty()) listAdapter.loadMoreModule.loadMoreEnd() else listAdapter.loadMoreModule.loadMoreComplete()
        // The guide popup appears on the first page of a banner-enabled list that has items, and
        // only if HomeListGuideDialog says it was not shown; its action opens material 0 as if it
        // were tapped.
        if (page == 1 && bannerEnabled && materials.isNotEmpty() && !HomeListGuideDialog.isShown()) {
            PopupBuilder.Builder(requireContext())
                .asCustom(HomeListGuideDialog(requireContext(), materials[0]) { openDetail(0) })
                .show()
        }
    }

    override fun showBanners(banners: ArrayList<HomeBannerBean>?) {
        // A null or empty list hides the banner row, and the adapter still receives it.
        requireView().findViewById<View>(R.id.rvBanner).visibility =
            if (banners.isNullOrEmpty()) View.GONE else View.VISIBLE
        bannerAdapter.setList(banners)
    }

    /**
     * Every error code is treated as a failed page so load-more can be retried; the code itself is
     * not read.
     */
    override fun showState(code: Int) {
        listAdapter.loadMoreModule.loadMoreFail()
    }

    private fun currentMaterials(): ArrayList<MaterialBean> =
        ArrayList(listAdapter.data.filterIsInstance<MaterialBean>())

    private fun openDetail(position: Int) {
        // A position outside the data, or a position holding something other than a MaterialBean,
        // does nothing. indexOf finds the item again in the filtered copy, which is the index the
        // detail screen starts from.
        val bean = listAdapter.data.getOrNull(position) as? MaterialBean ?: return
        val materials = currentMaterials()
        EffectsDetailAct.start(requireActivity(), MaterialListBean(category, materials, materials.indexOf(bean)), scene)
    }

    /**
     * banner 跳转：tapType 1 打开专题列表，其余按 RedirectInfo 选中首页分类
     */
    private fun onBannerClick(banner: HomeBannerBean) {
        if (banner.tapType == 1) {
            EffectsSubjectListAct.start(requireContext(), banner.tapId, banner.detailUrl)
            return
        }
        // A banner without redirect info does nothing, and only the first redirect entry is used;
        // posting it as sticky lets a subscriber that registers later still receive it.
        val redirect = banner.redirectInfo?.firstOrNull() ?: return
        EventBus.getDefault().postSticky(SelectHomeListCategoryMessage(redirect.modelCode, redirect.categoryCode))
    }
}
