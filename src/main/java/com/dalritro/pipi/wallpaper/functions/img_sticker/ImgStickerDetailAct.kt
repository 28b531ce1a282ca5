/*
 * Hosts the image-sticker editor: it receives an optional sticker as JSON, asks the presenter for
 * categories, and builds one image fragment per category behind a tab strip. When the presenter
 * calls generateStickers, the sticker's layers are loaded asynchronously and placed in the
 * background frame or the matting view. Each load is stamped with a time-based id so that only the
 * newest result is drawn. Picking images, confirming and saving all go through the single
 * presenter, which the fragments share.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

import unnamed.ImgStickerDetailView
import unnamed.LoadingHelper
import unnamed.MattingElement
import unnamed.StickerLayoutLoader
import unnamed.StringDecoder

class ImgStickerDetailAct: BaseActivity(), ImgStickerDetailView {

    /**
     * Built on first access with this activity attached as its view; onDestroy detaches it again.
     */
    private val presenter by lazy {
        ImgStickerDetailPresenter().apply {
            setView(this@ImgStickerDetailAct)
        }
    }

    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Id of the newest sticker load, from currentTimeMillis; callbacks carrying any other id are
     * dropped.
     */
    private var loadId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.act_img_sticker_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view after the base teardown so that late presenter callbacks do not reach
        // a destroyed activity.
        presenter.clearView()
    }

    override fun initData() {
        super.initData()
        // The loading indicator is dismissed only in onLoaded of the current load, so it stays up
        // until a sticker layout arrives.
        LoadingHelper.show()
        try {
            var str = getIntent().getStringExtra(StringDecoder.decode(""))
            if (str == null) {
                str = ""
            }
            // A missing extra is treated as empty, and no sticker is preselected; bad JSON is
            // caught below and likewise leaves selectedSticker unset.
            if (str.isNotEmpty()) {
                val imgStickerBean = GsonUtils.fromJson(str, ImgStickerBean::class.java)
                presenter.selectedSticker = imgStickerBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterCreate() {
        super.afterCreate()
        // Runs after initData, so any sticker taken from the intent is already on the presenter
        // when categories load.
        presenter.loadCategories()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(this, it) }
        // Only the replace action is handled; delete, flip, unselect and selection changes are
        // left to the matting view itself.
        findViewById<ImageMattingView>(R.id.imgMattingView).setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            override fun onReplaceClick() {
                presenter.pickMedia(
                    this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneParam(FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.BitmapCallback {
                        override fun onSuccess(
                            bitmap: Bitmap
                        ) {
                            // The picked bitmap replaces the image of the currently selected
                            // element rather than adding a new one; picking errors are ignored.
                            findViewById<ImageMattingView>(R.id.imgMattingView).setBitmap4CurSelectElement(bitmap)
                        }

                        override fun onError(e: TaskError) {

                        }

                    }
                )
            }

            override fun onDeleteClick() {

            }

            override fun onFlipClick() {

            }

            override fun onUnselect() {

            }

            override fun onSelectChanged(index: Int) {

            }

        })
        findViewById<TextView>(R.id.tvAddImage).setOnClickListener { onAddImageClick(this, it) }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(this, it) }
        findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(
            object :
                com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabSelected(
                    tab: com.google.android.material.tabs.TabLayout.Tab?
                ) {
                    // Material tab callbacks may pass null; without a tab there is nothing to
                    // style or select.
                    if (tab == null) {
                        return
                    }
                    updateTabStyle(tab, true)
                    // The tab position is used as the category index, matching the fragment order
                    // built in showCategories.
                    presenter.selectCategory(tab.position)
                }

                override fun onTabUnselected(
                    tab: com.google.android.material.tabs.TabLayout.Tab?
                ) {
                    if (tab == null) {
                        return
                    }
                    updateTabStyle(tab, false)
                }

                override fun onTabReselected(
                    tabItem: com.google.android.material.tabs.TabLayout.Tab?
                ) {
                }
            }
        )
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ViewPager2>(R.id.vpImage).setAdapter(adapter)
        // Swiping is disabled, so pages change only through tab selection and the presenter always
        // hears of the change.
        findViewById<ViewPager2>(R.id.vpImage).setUserInputEnabled(false)
        // Keeps up to four pages on each side of the current one alive, so nearby category lists
        // are not rebuilt when switching tabs.
        findViewById<ViewPager2>(R.id.vpImage).setOffscreenPageLimit(4)
        // Selection is kept when the user touches elsewhere; confirmMatting clears it explicitly
        // before saving.
        findViewById<ImageMattingView>(R.id.imgMattingView).setNeedAutoUnSelect(false)
    }

    override fun showCategories(categories: List<CategoryBean>) {
        val fragments = mutableListOf<Fragment>()
        // Each fragment gets its category, its index as sortOrder and the shared presenter, so
        // fragment i lines up with tab i.
        categories.forEachIndexed { index, it ->
            val imgStickerImageFragment = ImgStickerImageFragment().apply {
                setCategory(it)
                sortOrder = index
                presenter = this@ImgStickerDetailAct.presenter
            }
            fragments.add(imgStickerImageFragment)
        }
        // Every call attaches a new mediator; configureTab guards against positions beyond the
        // categories passed to this call.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tbCategory),
            findViewById<ViewPager2>(R.id.vpImage)
        ) { tab, position ->
            configureTab(categories, this, tab, position)
        }.attach()
        adapter.replaceFragments(fragments).notifyDataSetChanged()
    }

    override fun onImageSelected(position: Int) {

    }

    override fun generateStickers(
        category: CategoryBean,
        imgStickerBean: ImgStickerBean
    ) {
        // Starting a new load replaces the id, which turns any load still running into a stale
        // one.
        loadId = System.currentTimeMillis().toString()
        StickerLayoutLoader(this, imgStickerBean, loadId).load(
            object : StickerLayoutLoader.LoadCallback {
                override fun onLoaded(
                    imgStickerLayouts: List<ImgStickerLayout>,
                    loadId: String
                ) {
                    // Ignore results of an older load
                    if (loadId != getLoadId()) {
                        return
                    }

                    LoadingHelper.dismiss()
                    Tag.logMessage(loadId + StringDecoder.decode(""))
                    // The previous layout is cleared from both the matting view and the background
                    // frame before the new layers are placed.
                    findViewById<ImageMattingView>(R.id.imgMattingView).reset()
                    findViewById<FrameLayout>(R.id.flBackground).removeAllViews()
                    var hasProcessMatting = false
                    // Layers are handled in list order. Type 2 replaces all matting elements with
                    // one element, and type 1 is a background. Other types are ignored.
                    imgStickerLayouts.forEach {
                        when (it.type) {
                            2 -> {
                                findViewById<ImageMattingView>(R.id.imgMattingView).removeAllElements()
                                val element = MattingElement(
                                    this@ImgStickerDetailAct,
                                    it.bitmap, 50f, 50f, false
                                )
                                findViewById<ImageMattingView>(R.id.imgMattingView).addElement(
                                    element, true
                                )
                                hasProcessMatting = true
                            }
                            1 -> {
                                val imageView = ImageView(this@ImgStickerDetailAct)
                                val layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                //设置布局参数
                                imageView.layoutParams = layoutParams
                                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                // The target depends on order. For [1, 2], the background goes
                                // into flBackground behind the matting view. For [2, 1], it is set
                                // as the matting view's own background bitmap.
                                if (hasProcessMatting) {
                                    findViewById<ImageMattingView>(R.id.imgMattingView).setBackgroundBitmap(
                                        it.bitmap
                                    )
                                } else {
                                    findViewById<FrameLayout>(R.id.flBackground).addView(imageView)
                                }
                                imageView.setImageBitmap(it.bitmap)
                            }
                        }
                    }
                }

            }
        )
    }

    fun setLoadId(loadId: String) {
        this.loadId = loadId
    }

    fun getLoadId(): String {
        return loadId
    }

    private fun pickMattingImage() {
        // Uses the default scene, unlike the replace path, and adds the picked bitmap as a new
        // selected element next to the existing ones.
        presenter.pickMedia(
            this, ImgStickerDetailPresenter.SceneParam(),
            object : ImgStickerDetailPresenter.BitmapCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    val element = MattingElement(
                        this@ImgStickerDetailAct,
                        bitmap, 50f, 50f, false
                    )
                    findViewById<ImageMattingView>(R.id.imgMattingView).addElement(
                        element, true
                    )
                }

                override fun onError(e: TaskError) {

                }
            })
    }

    private fun configureTab(
        categories: List<CategoryBean>,
        activity: ImgStickerDetailAct,
        tab: com.google.android.material.tabs.TabLayout.Tab,
        position: Int
    ) {
        // Returns without a custom view when the position has no category, so updateTabStyle then
        // leaves that tab unstyled.
        if (position >= categories.size) {
            return
        }
        val tabView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_img_sticker_category_tab, null)?.apply {
                val bean = categories[position]
                findViewById<TextView>(R.id.tvTabItem)?.text = bean.categoryName
                // The view is tagged with its position. Only position 0 starts styled as selected,
                // matching the tab the layout selects first.
                tag = position
            }
        tab.customView = tabView
        updateTabStyle(tab, position == 0)
    }

    private fun updateTabStyle(
        tab: com.google.android.material.tabs.TabLayout.Tab, isSelected: Boolean
    ) {
        // Tabs without a custom view keep the default look.
        val tabView = tab.customView ?: return
        tabView.findViewById<TextView>(R.id.tvTabItem)
            .setTextColor(if (isSelected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode("")))
        // INVISIBLE rather than GONE keeps the indicator's space, so tab text does not shift when
        // the selection moves.
        tabView.findViewById<View>(R.id.vTabItem).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    private fun onBackClick(activity: ImgStickerDetailAct, view: View) {
        finish()
    }

    private fun onAddImageClick(activity: ImgStickerDetailAct, view: View) {
        pickMattingImage()
    }

    private fun onConfirmClick(activity: ImgStickerDetailAct, view: View) {
        confirmMatting()
    }
    
    private fun confirmMatting() {
        // Clears the selection first, so the captured flStickerRoot is taken with no element in
        // the selected state.
        findViewById<ImageMattingView>(R.id.imgMattingView).clearSelection()
        presenter.saveBitmap(this, findViewById<FrameLayout>(R.id.flStickerRoot))
    }

    companion object {
        fun start(mContext: Context, imgStickerBean: ImgStickerBean? = null) {
            val intent = Intent(mContext, ImgStickerDetailAct::class.java)
            // With no bean the extra is omitted, and initData then opens the editor with nothing
            // preselected.
            if (imgStickerBean != null) {
                intent.putExtra(StringDecoder.decode(""), GsonUtils.toJson(imgStickerBean))
            }
            mContext.startActivity(intent)
        }
    }
}
