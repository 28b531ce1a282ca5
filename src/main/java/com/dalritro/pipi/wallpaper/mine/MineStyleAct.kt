/*
 * Shows the user's works in a three-column grid, loaded page by page through MineWorkPresenter,
 * with an edit mode for selecting and deleting works. Loads start from afterCreate, which requests
 * the current page; the presenter answers through showWorks with data or through onResult with a
 * status code. The page counter is shared by these methods: showWorks advances it and onRefresh
 * resets it. Most user actions also report an analytics event through showMessage.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker3
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.TabSwitchEvent
import unnamed.Toaster

class MineStyleAct : BaseActivity(),
    MineWorkView {

    /**
     * Status 100 shows the empty view only on the first page, so a later page cannot hide a list
     * that is already shown; status 200 re-enables the delete button and shows a toast.
     */
    override fun onResult(state: Int) {
        when (state) {
            100 -> {
                if (page == 1) {
                    findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                }
            }

            200 -> {
                findViewById<TextView>(R.id.tvDelete).isEnabled = true
                Toaster.show(this@MineStyleAct, StringDecoder.decode(""))
            }
        }
    }

    /**
     * Lazy, so the presenter is created only on its first use.
     */
    private val presenter by lazy {
        MineWorkPresenter(this)
    }

    private val adapter = MineStyleAdapter()
    /**
     * Holds the next page to request; it starts at 1 and advances only after a full page arrives.
     */
    private var page = 1
    private val pageSize = 12
    override fun getLayoutId(): Int = R.layout.activity_mine_style

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            showMessage(StringDecoder.decode(""))
            EventBus.getDefault()
                .post(TabSwitchEvent(HomeFragment::class.java.name))
            finish()
        }

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            if (adapter.editMode) {
                //点击完成
                showMessage(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                adapter.switchEditMode(false)
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            } else {
                //点击编辑
                showMessage(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                adapter.switchEditMode(true)
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            }
        }

        // The 500 ms debounce stops rapid repeated taps from opening several dialogs, and an empty
        // selection does nothing.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvDelete), 500L) {
            val selectedWorks = adapter.selectedWorks
            if (selectedWorks.isEmpty()) {
                return@applySingleDebouncing
            }
            // Only dialog result 0 starts deletion; the button stays disabled until onResult
            // reports 200 or onRefresh runs.
            val deleteDialog = MineWorkDeleteDialog(this, PageTag(StringDecoder.decode(""))) {
                if (it == 0) {
                    findViewById<TextView>(R.id.tvDelete).isEnabled = false
                    presenter.removeWorks(selectedWorks)
                }
            }

            PopupBuilder.Builder(this).asCustom(deleteDialog).show()

        }

        // Reaching the end of the list requests the current page value, which showWorks has
        // already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            afterCreate()
        }
    }

    override fun initData() {
        super.initData()
        // Sets the load-more module's preload threshold to one page's size.
        adapter.loadMoreModule.preLoadNumber = pageSize
        showMessage("", type = StringDecoder.decode(""))
    }

    /**
     * Builds the parameters with the message, plus source and type, which have defaults.
     */
    private fun showMessage(
        message: String,
        source: String = StringDecoder.decode(""),
        type: String = StringDecoder.decode("")
    ) {
        AnalyticsTracker3.track(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildParams(StringDecoder.decode(""), source, message, type)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showMessage(StringDecoder.decode(""))
    }

    override fun initObservers() {
        super.initObservers()

        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")

        findViewById<RecyclerView>(R.id.rvWork).apply {
            layoutManager = GridLayoutManager(this@MineStyleAct, 3)
            adapter = this@MineStyleAct.adapter
        }
    }

    override fun afterCreate() {
        super.afterCreate()
        presenter.loadWorks(StringDecoder.decode(""), page, pageSize)
    }

    /**
     * Resetting the page to 1 makes showWorks replace the list rather than append to it.
     */
    override fun onRefresh() {
        findViewById<TextView>(R.id.tvDelete).isEnabled = true
        page = 1
        afterCreate()
    }

    /**
     * On page 1 the list is replaced and the empty view and edit button are toggled to match;
     * later pages are appended.
     */
    override fun showWorks(works: ArrayList<MineWorkBeanWrapper>) {
        if (page == 1) {
            findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                if (works.isEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvEdit).visibility =
                if (works.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(works)

        } else {
            adapter.addData(works)
        }
        // A full page, for example 12 of 12, marks loading complete and moves page from 1 to 2; a
        // short page, such as 5, ends paging.
        if (works.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    companion object {
        /**
         * Starts the activity without extras, so no state is passed in.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }


}
