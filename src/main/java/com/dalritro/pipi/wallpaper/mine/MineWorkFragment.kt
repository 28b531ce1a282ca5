/*
 * Shows the user's own works in a three-column, paged grid, and lets the user delete a selection
 * of them. loadData asks the presenter for page number page of pageSize items, choosing the work
 * type from scene. The presenter answers through showList, which replaces or appends rows and
 * moves page forward. The delete button reads the adapter's selection, confirms it in a dialog and
 * calls presenter.removeWorks; onDeleteSuccess then reloads from page 1. scene is shared with the
 * adapter, picks the work type and labels every analytics event, so setScene should run before the
 * first load.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker3
import unnamed.Callback3
import unnamed.FragmentSwitchEvent
import unnamed.FunctionSceneHelper
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PopupBuilder
import unnamed.StringConstants3
import unnamed.StringDecoder

/**
 * 我的作品宫格列表
 */
class MineWorkFragment : BaseFragment(), MineWorkView {

    private val adapter = MineWorkAdapter()

    /**
     * Created lazily on first use with this fragment as its view, so results come back through the
     * MineWorkView callbacks below.
     */
    private val presenter: MineWorkPresenter by lazy { MineWorkPresenter(this) }
    /**
     * The next page to request, starting at 1. showList raises it only after a full page, and
     * onDeleteSuccess resets it to 1.
     */
    private var page = 1
    private val pageSize = 12

    /**
     * 当前页面的功能场景
     */
    private var scene: FunctionScene = FunctionScene.UNKNOWN

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_work
    }

    override fun onUserVisible() {
        super.onUserVisible()
        AnalyticsTracker3.track(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""), StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                scene = FunctionSceneHelper.sceneLabel(scene)
            )
        )
    }

    override fun initView() {
        // Three columns, so a page of 12 fills four rows.
        rvWork.layoutManager = GridLayoutManager(requireContext(), 3)
        rvWork.adapter = adapter
    }

    override fun initData() {
        // Load-more fires once the user scrolls within one page length (12 items) of the end of
        // the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun initObservers() {
        tvEmpty.setOnClickListener {
            AnalyticsTracker3.track(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = FunctionSceneHelper.sceneLabel(scene)
                )
            )
            // Asks the screen that hosts MainFragment to switch to it with the current scene, then
            // closes this activity.
            EventBus.getDefault().post(FragmentSwitchEvent(MainFragment::class.java.name, scene))
            requireActivity().finish()
        }
        // Clicks within 500 ms of the last accepted one are ignored, which stops the dialog from
        // opening twice.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) { view ->
            AnalyticsTracker3.track(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = FunctionSceneHelper.sceneLabel(scene)
                )
            )

            // The selection is taken at click time, and the dialog callback deletes this same
            // list.
            val selectedWorks = adapter.selectedWorks
            if (selectedWorks.isEmpty()) {
                return@applySingleDebouncing
            }

            val dialog = MineWorkDeleteDialog(
                requireContext(),
                PageTag(StringDecoder.decode("")), object : Callback3<Any?> {
                    override fun call(data: Any?) {
                        // The callback's data is cast to Number, so any other type throws. Only 0
                        // goes on to delete.
                        if ((data as Number).toInt() == 0) {
                            // Disabled until onDeleteSuccess or a code-200 onDeleteResult enables
                            // it again. This blocks a second request while one is still running.
                            tvDelete.isEnabled = false
                            // 这里请求删除接口
                            presenter.removeWorks(selectedWorks)
                        }
                    }
                }
            )
            PopupBuilder.Builder(requireContext())
                .asCustom(dialog)
                .show()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    fun isEditMode(): Boolean {
        return adapter.editMode
    }

    fun setEditMode(editMode: Boolean) {
        if (editMode) {
            adapter.switchEditMode(false)
            tvDelete.visibility = View.GONE
        } else {
            adapter.switchEditMode(true)
            tvDelete.visibility = View.VISIBLE
        }
    }

    /**
     * Starts again from page 1 so the list is rebuilt without the deleted works.
     */
    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        page = 1
        loadData()
    }

    override fun showList(list: ArrayList<MineWorkBeanWrapper>) {
        // On page 1 the list is replaced and the empty view is shown only if nothing came back.
        // Later pages are appended.
        if (page == 1) {
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // With pageSize 12, a page of 12 marks loading complete and moves page from 1 to 2. A page
        // of 5 ends load-more and leaves page unchanged.
        if (list.size < pageSize) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.loadWorks(
            if (scene == FunctionScene.IMG_FACE_CHANGE) StringConstants3.Api.faceChangeWorkType()
            else StringConstants3.Api.workType(),
            page, pageSize
        )
    }

    override fun onDeleteResult(code: Int) {
        // A reply can arrive after the view is destroyed. Without this check, the synthetic view
        // references below would be null.
        if (view == null) return
        ToastUtils.showShort(StringDecoder.decode(""))
        when (code) {
            // Code 100 shows the empty view, but only while still on page 1.
            100 -> {
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }

            // Code 200 enables the delete button again so the user can retry.
            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    fun setScene(scene: FunctionScene) {
        this.scene = scene
        // Passed on to the adapter so it sees the same scene as the fragment.
        adapter.scene = scene
    }

    fun getScene() = scene

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
