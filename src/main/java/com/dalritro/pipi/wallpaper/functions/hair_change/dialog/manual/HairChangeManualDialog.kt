/*
 * Shows a full-screen popup in which the user picks a haircut from a two-column grid, one page at
 * a time, and then confirms or closes. Each page comes from a POST request that
 * `HairChangeManualPageController` runs through `pagingList`. Taps on a grid item store the choice
 * in `selectedBean`. The confirm and close buttons dismiss the popup first and call the listener
 * only after that. Each page change cancels any page load still running, and every user action
 * also sends an analytics event through `sendTrack`.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.*
import com.drake.net.Post
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDialogHairChangeManualListHaircutBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.GsonResponseConverter
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.RequestParams
import unnamed.SelectedBorder
import unnamed.StringDecoder

/**
 * 换发型 - 手动换发型弹窗
 *
 * @param gender     用户性别（用于筛选发型模板）
 * @param listener   选择结果回调
 */
class HairChangeManualDialog(
    context: Context,
    private val gender: GenderEnum,
    private val categoryId: Int,
    private val listener: ManualDialogListener
) : BaseFullScreenPopupView(context) {

    /**
     * Both callbacks run inside `dismissWith`, so they fire after the popup has gone. `onSelect`
     * fires only when a selection exists.
     */
    interface ManualDialogListener {
        /** 选中某个发型 */
        fun onSelect(bean: MaterialBean)

        /** 关闭/取消 */
        fun onClose()
    }

    companion object {
        /**
         * Serves as both the controller's page size and the request's size parameter. On the
         * two-column grid, a full page fills 9 rows.
         */
        private const val PAGE_SIZE = 18

        /**
         * 显示手动换发型弹窗
         */
        fun show(
            context: Context,
            gender: GenderEnum,
            categoryId: Int,
            listener: ManualDialogListener
        ) {
            // Back press and outside touches are disabled, so the popup can only be ended by the
            // close and confirm buttons.
            PopupBuilder.Builder(context).apply {
                dismissOnBackPressed(false)
                dismissOnTouchOutside(false)
                popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
            }.asCustom(HairChangeManualDialog(context, gender, categoryId, listener)).show()

        }
    }

    /**
     * Bound in `onCreate` before `initList` runs, because `initList` configures
     * `binding.recyclerView` right away.
     */
    private lateinit var binding: DialogHairChangeManualBinding

    /** 当前选中的发型数据 */
    private var selectedBean: MaterialBean? = null

    override fun getImplLayoutId() = R.layout.dialog_hair_change_manual

    override fun onCreate() {
        sendTrack(StringDecoder.decode(""))
        binding = DialogHairChangeManualBinding.bind(popupImplView)
        initList()
        binding.btnClose.setOnClickListener {
            handleCloseClick()
        }
        binding.btnNext.setOnClickListener {
            handleNextClick()
        }
        binding.btnPrev.setOnClickListener {
            handlePrevClick()
        }
        binding.btnConfirm.setOnClickListener {
            handleConfirmClick()
        }
    }

    /**
     * If nothing is selected, the popup closes without calling the listener. This can only happen
     * when the first page came back empty or has not loaded yet, since a successful first load
     * preselects its first item.
     */
    private fun handleConfirmClick() {
        dismissWith {
            selectedBean?.let {
                listener.onSelect(it)
                sendTrack(StringDecoder.decode(""), StringDecoder.decode(""), it.name ?: "")
            }
        }
    }

    private fun handleCloseClick() {
        sendTrack(StringDecoder.decode(""), StringDecoder.decode(""))
        dismissWith { listener.onClose() }
    }

    private fun handleNextClick() {
        sendTrack(StringDecoder.decode(""), StringDecoder.decode(""))
        onClickNextPage()
    }

    private fun handlePrevClick() {
        sendTrack(StringDecoder.decode(""), StringDecoder.decode(""))
        onClickPrevPage()
    }

    /**
     * Tracks only the latest page-navigation job. The initial load in `initList` is not stored
     * here.
     */
    private var loadJob: Job? = null

    /** 分页控制器 */
    private lateinit var pageController: HairChangeManualPageController<MaterialBean>


    /**
     * 下一页：加载并展示下一页数据
     */
    private fun onClickNextPage() {
        // At the last page this returns at once. Otherwise any load still running is cancelled
        // first, so only the newest navigation job is tracked.
        if (!pageController.hasNextPage()) return
        loadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        loadJob = lifecycleScope.launch {
            val nextList = pageController.loadNextPage()
            submitList(nextList)
            refreshPageButtons()
        }
    }

    /**
     * 上一页：加载并展示上一页数据
     */
    private fun onClickPrevPage() {
        if (!pageController.hasPrevPage()) return
        loadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        loadJob = lifecycleScope.launch {
            val prevList = pageController.loadPrevPage()
            submitList(prevList)
            refreshPageButtons()
        }
    }

    /**
     * 刷新分页按钮显示状态
     */
    private fun refreshPageButtons() {
        // Until this first runs, both buttons keep whatever visibility the layout gives them.
        binding.btnNext.visibility = if (pageController.hasNextPage()) View.VISIBLE else View.GONE
        binding.btnPrev.visibility = if (pageController.hasPrevPage()) View.VISIBLE else View.GONE
    }

    private fun initList() {
        // 初始化分页控制器
        pageController = HairChangeManualPageController(
            pageSize = PAGE_SIZE,
            fetchPage = { page -> pagingList(page) }
        )

        // Two columns with a 9dp gap, applied in both directions by the grid divider.
        binding.recyclerView.grid(2).divider {
            setDivider(DensityUtils.dp(9, context))
            orientation = DividerOrientation.GRID
        }.setup {
            addType<MaterialBean>(R.layout.item_dialog_hair_change_manual_list_haircut)
            // `notifyDataSetChanged` rebinds every visible item, which clears the border on the
            // previous choice and draws it on the new one.
            onClick(R.id.iv_cover) { // 处理选中状态
                selectedBean = getModel<MaterialBean>()
                sendTrack(StringDecoder.decode(""), StringDecoder.decode(""), getModel<MaterialBean>().name ?: "")
                notifyDataSetChanged()
            }
            onBind {
                // 绑定数据与选中边框
                val model = getModel<MaterialBean>()
                ItemDialogHairChangeManualListHaircutBinding.bind(itemView)
                    .ivCover
                    .also { view ->
                        ImageLoader.load(view, model.thumbUrl ?: "", radius = DensityUtils.dp(12, context))
                    }.apply {
                        // 根据选中状态切换边框
                        foreground = if (model.materialId ?: "" == selectedBean?.materialId) {
                            SelectedBorder(this@onBind.context)
                        } else null
                    }

            }
        }

        // If the first page is empty, the grid stays empty, `selectedBean` stays null and the page
        // buttons are not refreshed. Otherwise the first item becomes the default choice.
        lifecycleScope.launch {
            val initialList = pageController.loadCurrentPage()
            if (initialList.isEmpty()) return@launch
            this@HairChangeManualDialog.selectedBean = initialList.first()
            binding.recyclerView.models = initialList
            refreshPageButtons()
        }
    }

    /**
     * 请求指定页的发型列表，失败时返回空列表
     */
    private suspend fun pagingList(pageIndex: Int): List<MaterialBean> = suspendCoroutine { cont ->
        lifecycleScope.launch {
            // Any exception, such as a network or parsing error, ends up as an empty list. Callers
            // therefore cannot tell a failed request from a page with no items.
            try {
                // The body carries the page index, `PAGE_SIZE` and a value chosen by whether
                // `gender` is `GIRL`. The response is parsed into a list by
                // `GsonResponseConverter`.
                val result = Post<List<MaterialBean>>(StringDecoder.decode("")) {
                    converter = GsonResponseConverter()
                    json(
                        RequestParams(
                            StringDecoder.decode("") to pageIndex,
                            StringDecoder.decode("") to PAGE_SIZE,
                            StringDecoder.decode("") to StringDecoder.decode(if (gender == GenderEnum.GIRL) "" else ""),
                            StringDecoder.decode("") to StringDecoder.decode("")
                        )
                    )
                }.await()
                cont.resume(result)
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(emptyList())
            }
        }
    }

    /**
     * 提交数据到列表
     */
    private fun submitList(list: List<MaterialBean>) {
        // Replaces the whole list, so each page shows only its own items and does not append to
        // the previous page.
        binding.recyclerView.bindingAdapter.models = list
    }

    /**
     * Every event carries the user's stored gender, the dialog's gender code and `categoryId`.
     * Only the event id, page value and selected name differ between calls.
     */
    private fun sendTrack(trackEventId: String, selectedPage: String = "", selectedName: String = "") = AnalyticsTracker3.trackEvent(
        eventId = StringDecoder.decode(""),
        properties = AnalyticsTracker3.buildJson(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            selectedPage,
            trackEventId,
            sex = AppSettings.gender.code,
            selectedName = selectedName,
            keywordType = gender.code.toString(),
            getCameraResult = categoryId.toString(),
        )
    )
}
