/*
 * Shows a picked photo with a horizontal list of cartoon styles, leaving the work to
 * CartoonChangeExecPresenter and getting results back through the CartoonChangeExecView callbacks.
 * afterCreate asks the presenter for the list, which arrives in showCartoonList. Tapping an item
 * asks the presenter to apply that style, and onCartoonSelected then swaps the preview and moves
 * the highlight. The presenter's listener is set in initObservers and cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.Analytics
import unnamed.CartoonChangeExecView
import unnamed.ImageLoader2
import unnamed.StringDecoder

/**
 * Description: 卡通变化执行界面
 */
class CartoonChangeExecAct : BaseActivity(), CartoonChangeExecView {

    private val listAdapter = CartoonListAdapter()
    private val presenter = CartoonChangeExecPresenter()
    /**
     * Read lazily from the launching intent. If the extra is missing, this stays null: item taps
     * are ignored, and the parse of a null path in loadPreview throws and is caught.
     */
    private val media: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute
    }

    override fun afterCreate() {
        super.afterCreate()
        presenter.dispatchCartoonList()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this)
        }
        // position is passed to the presenter as the index into the list it supplied through
        // showCartoonList.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            media?.let {
                Analytics.show()
                presenter.selectCartoon(context = this, media = it, index = position)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Registers this activity for the presenter's callbacks; clearListener in onDestroy undoes
        // it.
        presenter.setListener(this)
        findViewById<RecyclerView>(R.id.cartoonList).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.cartoonList).adapter = listAdapter
        loadPreview()
    }

    /**
     * Used for the first display and to restore the original photo; any parse or load failure is
     * only printed, and the preview stays as it was.
     */
    private fun loadPreview() {
        try {
            val uri = Uri.parse(media?.path)
            ImageLoader2.with(this)
                .load(uri)
                .into(findViewById<ImageView>(R.id.imgPreView))
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    override fun showCartoonList(list: ArrayList<CartoonChangeBean>) {
        listAdapter.setList(list)
    }

    /**
     * Only status 100 is handled, ending the loading state begun in the click listener and showing
     * a short toast; any other status is ignored.
     */
    override fun onProgress(status: Int) {
        when (status) {
            100 -> {
                Analytics.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * If isOrigin is true, the untouched photo is shown; otherwise the result URL is shown,
     * falling back to an empty string when there is no result. The whole list is then redrawn so
     * that the previous highlight is cleared as well.
     */
    override fun onCartoonSelected(bean: CartoonChangeBean, position: Int, isOrigin: Boolean) {
        Analytics.dismiss()
        if (isOrigin) {
            loadPreview()
        } else {
            ImageLoader2.with(this).load(bean.result?.resultUrl ?: "")
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        listAdapter.selectedPosition = position
        listAdapter.notifyDataSetChanged()
    }

    companion object ExecStarter {
        fun start(context: Context, bean: LocalMedia) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            intent.putExtra(StringDecoder.decode(""), bean)
            context.startActivity(intent)
        }
    }
}
