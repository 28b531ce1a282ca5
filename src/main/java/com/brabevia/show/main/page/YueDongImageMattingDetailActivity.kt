/*
 * Shows a matting editor: a background and a foreground image come from URLs, and picked photos
 * are placed as movable cut-outs in between. The category tabs and material thumbnails come from
 * the view model. When the class list arrives, its materials are requested. The material list then
 * fills the thumbnail row and applies one material. A picked photo is uploaded through the view
 * model, and the returned bitmap is either added as a new element or replaces the selected one,
 * depending on the view model's isReplacing flag. Confirming captures the image container and
 * writes it as a JPEG once storage permission is granted.
 */
package com.brabevia.show.main.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.imagematting.stickerview.NatureImageMattingView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongActivityImageMattingDetailBinding
import com.brabevia.show.main.adapter.YueDongImageMattingDetailImageAdapter
import com.brabevia.show.main.adapter.YueDongImageMattingDetailTabAdapter
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import com.brabevia.show.main.vm.YueDongImageMattingDetailVM
import java.io.File
import java.io.FileOutputStream
import unnamed.BitmapCapturer
import unnamed.ImageLoader
import unnamed.MattingBitmapData
import unnamed.MattingDialogHelper
import unnamed.MediaPickListener
import unnamed.MediaPicker
import unnamed.RequestOptions
import unnamed.ToastUtil
import unnamed.isEmptyText
import unnamed.isNotEmptyText

class YueDongImageMattingDetailActivity :
    BaseNatureActivity<YuedongActivityImageMattingDetailBinding, YueDongImageMattingDetailVM>(),
    View.OnClickListener, NatureImageMattingView.MattingCallBack {

    /**
     * Category tabs. Clicking one reloads materials only when the category actually changes.
     */
    private val mTabAdapter by lazy { YueDongImageMattingDetailTabAdapter() }

    /**
     * Material thumbnails. Items can be dragged, and clicking one applies that material.
     */
    private val mImageAdapter by lazy { YueDongImageMattingDetailImageAdapter() }
    /**
     * Set on the first material list so the intent's position extra is honoured only once; later
     * category switches start from the first material.
     */
    private var initialPositionApplied = false

    /**
     * 保存图片
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, name: String): String? {
        // Any exception in path creation, compression or broadcast returns null instead of a path.
        try {
            //名字：name.jpg
            val filePath = getSavePath(name)
            // The stream is closed by use even if compress throws.
            FileOutputStream(filePath).use { fileOutputStream ->
                //压缩bitmap
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                //把buffer里的数据写到流中
                fileOutputStream.flush()
            }
            // The bitmap is recycled only after a successful write, so callers must not draw it
            // again after this returns a path.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            //通知更新图库
            val data = Uri.parse("file://$filePath")
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = data
            context.sendBroadcast(intent)
            return filePath
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            // Clearing isReplacing makes the next result bitmap be added as a new element rather
            // than swapped into the selected one.
            R.id.tv_add_image -> {
                viewModel.isReplacing = false
                viewModel.setMattingEnabled(false)
                viewModel.setMattingEnabled(false)
                viewModel.reportEvent("抠图模块点击新增抠图")
                pickImage()
            }

            // Saving needs at least one element on the canvas; an empty canvas only shows a toast.
            R.id.tv_confirm -> {
                if (binding.cvImage.elementList.isNotEmpty()) {
                    saveImage()
                } else {
                    ToastUtil.showShortToast("至少添加一张人脸图片噢~", this)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initListeners2()
    }

    override fun onElementCountChanged(count: Int) {
        // Deletion is allowed only while more than one element remains; at count 1 the element
        // stays and a toast is shown.
        if (count > 1) {
            binding.cvImage.deleteSelected()
        } else {
            ToastUtil.showShortToast("至少保留一个人像噢~", this)
        }
    }

    override fun onMattingStart() {
    }

    override fun onMattingEnd() {
    }

    override fun onMattingClear() {
    }

    /**
     * Setting isReplacing makes postBitmap show the result and swap the picked photo into the
     * selected element instead of adding it.
     */
    override fun onReplaceClick() {
        viewModel.isReplacing = true
        viewModel.setMattingEnabled(false)
        viewModel.reportEvent("抠图模块点击替换抠图")
        pickImage()
    }

    override fun initData() {
        MattingDialogHelper.setup(this)
        binding.cvImage.needAutoUnSelect = false
        // The adapter is registered as its own drag module before dragging is switched on.
        mImageAdapter.addDraggableModule(mImageAdapter)
        mImageAdapter.draggableModule.isDragEnabled = true

        binding.rvTabList.adapter = mTabAdapter
        binding.rvImageList.apply {
            adapter = mImageAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // For a MATCH_PARENT (-1) or WRAP_CONTENT (-2) width the product below is
                    // negative, so isOverSize is false and the 12dp spacing is used.
                    super.getItemOffsets(outRect, view, parent, state)
                    // 条目总宽度超过列表宽度时使用较大间距
                    val isOverSize = when (val adapter = this@apply.adapter) {
                        is BaseQuickAdapter<*, *> -> {
                            // Example: items 100px wide, 5 items = 500px against a 400px-wide list
                            // gives isOverSize true, so 20dp spacing.
                            view.getLayoutParams().width * adapter.data.size > this@apply.width
                        }

                        is BaseMultiItemQuickAdapter<*, *> -> {
                            view.getLayoutParams().width * adapter.data.size > this@apply.width
                        }

                        else -> {
                            false
                        }
                    }
                    val x = if (isOverSize) {
                        20
                    } else {
                        12
                    }
                    // Margins set in the item layout take priority; dp(x) is used only for sides
                    // whose margin is zero.
                    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    val position = parent.getChildAdapterPosition(view)
                    val left =
                        if (layoutParams.marginStart != 0) layoutParams.marginStart else parent.context.dpInt(
                            x
                        )
                    val top = if (layoutParams.topMargin != 0) layoutParams.topMargin else 0
                    var right =
                        if (layoutParams.marginEnd != 0) layoutParams.marginEnd else parent.context.dpInt(
                            x
                        )
                    // For even positions with a fixed width, right is widened to the next child's
                    // end spacing so the paired items share the larger gap.
                    if (layoutParams.width > 0 && position % 2 == 0) {
                        val childIndex = parent.indexOfChild(view)
                        if (childIndex + 1 < parent.childCount) {
                            val nextView = parent.getChildAt(childIndex + 1)
                            val nextLayoutParams =
                                nextView.layoutParams as ViewGroup.MarginLayoutParams
                            if (nextLayoutParams.width > 0) {
                                val otherRight =
                                    if (nextLayoutParams.marginEnd != 0) nextLayoutParams.marginEnd else parent.context.dpInt(
                                        x
                                    )
                                if (otherRight > right) {
                                    right = otherRight
                                }
                            }
                        } else if (right - left > left - 12) {
                            return
                        } else {
                            right = left
                        }
                    }
                    val bottom = if (layoutParams.bottomMargin != 0) {
                        layoutParams.bottomMargin
                    } else {
                        parent.context.dpInt(x)
                    }
                    outRect.set(left, top, right, bottom)
                }

                // Rounds to the nearest pixel, e.g. 12dp at density 2.75 is 33 + 0.5 = 33.5,
                // truncated to 33.
                private fun Context.dpInt(dp: Int): Int =
                    (dp * resources.displayMetrics.density + 0.5f).toInt()
            })
        }
        // The intent extras are read into the view model before the tab list is requested, so the
        // class list observer can see classifyId.
        viewModel.categoryName = intent.getStringExtra(CATEGORY_NAME_KEY)
        viewModel.templateId = intent.getStringExtra(TEMPLATE_ID_KEY)
        viewModel.classifyId = (intent.getStringExtra(CLASSIFY_ID_KEY))
        val backgroundUrl = intent.getStringExtra(BACKGROUND_URL_KEY)
        val foregroundUrl = intent.getStringExtra(FOREGROUND_URL_KEY)
        loadImage(binding.ivBackgroundImage, backgroundUrl)
        loadImage(binding.ivForegroundImage, foregroundUrl)
        // Its result arrives through classListObservable, which then triggers the material
        // request.
        viewModel.getLocalImageMattingTabList(this)
    }


    private fun loadImage(view: ImageView, url: String?) {
        // The view's current drawable is passed as placeholder, so the previous image stays
        // visible while the new URL loads.
        ImageLoader.with(view).load(url).apply(
            RequestOptions().placeholder(view.drawable).skipMemoryCache(false).dontAnimate()
        ).into(view)
    }

    /**
     * Builds DCIM/diy/<name>.jpg. mkdirs is called on every save, and its result is ignored when
     * the folder already exists.
     */
    private fun getSavePath(name: String): String {
        val path: String = PathUtils.getExternalDcimPath() + File.separator + "diy"
        val file = File(path)
        file.mkdirs()
        return file.absolutePath + File.separator + name + ".jpg"
    }


    /**
     * 保存图片
     */
    private fun saveImage() {
        // Selection is cleared, and the back button and bottom bar are hidden, before capture.
        // Both callbacks below restore them whether saving succeeds, fails or is denied.
        binding.cvImage.clearSelection()
        binding.ivBack.visibility = View.GONE
        binding.clBottomOptions.visibility = View.INVISIBLE
        val photoBitmap = BitmapCapturer.capture(this, binding.flImage)
        // The millisecond timestamp is used as the file name, so saves in different milliseconds
        // never overwrite each other.
        saveBitmapWithPermission(
            this, photoBitmap, "" + System.currentTimeMillis(),
            { path ->
                binding.ivBack.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
                if (path != null) {
                    ToastUtil.showShortToast("保存成功", this)
                } else {
                    ToastUtil.showShortToast("保存失败", this)
                }
            },
            {
                ToastUtil.showShortToast("请授予存储权限", this)
                binding.ivBack.visibility = View.VISIBLE
                binding.clBottomOptions.visibility =
                    View.VISIBLE
            }
        )

    }

    /**
     * Resets the view model's loading flag as well as the spinner, so the state matches what is on
     * screen.
     */
    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
        viewModel.setLoadingShown(false)
    }

    private fun pickImage() {
        MediaPicker.pickMedia(this, object : MediaPickListener {
            override fun cancel() {}
            override fun onPicked(media: LocalMedia) {
                // The spinner stays until resultBitmapObservable delivers the cut-out.
                showLoading()
                viewModel.uploadMedia(media)
            }
        })
    }

    private fun saveBitmapWithPermission(
        context: Context,
        bitmap: Bitmap,
        name: String,
        onSaved: (String?) -> Unit,
        onRejected: () -> Unit
    ) {
        // Both storage permissions are requested together. The file is written only in onGranted,
        // synchronously on the callback.
        val requestPermission =
            PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        requestPermission.callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                val path = saveBitmapToFile(context, bitmap, name)
                onSaved(path)
            }

            override fun onDenied() {
                onRejected()
            }
        })
        // The callback must be attached before request() so that the grant or denial is delivered.
        requestPermission.request()
    }

    private fun postBitmap(imgBitmap: Bitmap, adjustSize: Boolean = false) {
        // Deferred with post so the matting view handles the data from its own message queue
        // rather than inside the observer call.
        binding.cvImage.post {
            val mattingBitmapData = MattingBitmapData(
                this,
                imgBitmap,
                imgBitmap.width,
                imgBitmap.height,
                adjustSize
            )
            if (viewModel.isReplacing) {
                binding.cvImage.showResult()
                binding.cvImage.setMattingData(mattingBitmapData)
                // The flag is reset after one replacement so that later picks add new elements
                // unless replace is pressed again.
                viewModel.isReplacing = false
            } else {
                // Clears any selection before adding so the new element is not merged into an
                // existing selection.
                binding.cvImage.clearSelection()
                binding.cvImage.setMattingData(mattingBitmapData)
            }
        }
    }

    private fun applyMaterial(material: YueDongImageMattingMaterial) {
        // The background takes the material's videoUrl and the foreground its uiJsonUrl.
        loadImage(binding.ivBackgroundImage, material.videoUrl)
        loadImage(binding.ivForegroundImage, material.uiJsonUrl)
        // 定位当前分类和素材，并滚动到对应位置
        viewModel.classList.takeIf {
            // Locating runs only when a category id is set and both the class list and materials
            // are non-empty; otherwise the first thumbnail is selected.
            viewModel.classifyId.isNotEmptyText() && it.isNotEmpty() && viewModel.materials.isNotEmpty()
        }?.let { list ->
            var classIndex = 0
            list.forEachIndexed { index, item ->
                if (item.cid == viewModel.classifyId) {
                    classIndex = index
                }
            }
            // Starts from the intent position (or -1) and is overwritten by the last material with
            // the same name. A -1 that survives is never scrolled to because of the range check
            // below.
            var materialIndex = intent.getIntExtra(POSITION_KEY, -1)
            viewModel.materials.forEachIndexed { index, item ->
                if (material.name == item.name) {
                    materialIndex = index
                }
            }
            mTabAdapter.selectPosition(classIndex)
            mImageAdapter.selectPosition(materialIndex)
            if (classIndex in 0 until mTabAdapter.itemCount) {
                binding.rvTabList.scrollToPosition(classIndex)
            }
            if (materialIndex in 0 until mImageAdapter.itemCount) {
                binding.rvImageList.scrollToPosition(materialIndex)
            }
        } ?: run {
            mImageAdapter.selectPosition(0)
        }
        // Ends the loading started by a tab click; the loading observer then hides the spinner.
        viewModel.setLoading(false)
    }

    private fun showLoading() {
        // The running animation is cleared first so a repeated call restarts the spin instead of
        // stacking.
        binding.ivLoading.clearAnimation()
        val animation = AnimationUtils.loadAnimation(this, R.anim.yuedong_anim_loading)
        animation.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(animation)
        binding.llMaking.visibility = View.VISIBLE
    }

    fun initListeners2() {
        binding.ivBack.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)
        mTabAdapter.setOnItemClickListener { adapter, _, position ->
            val item = mTabAdapter.getItem(position)
            val currentClassId = viewModel.classifyId
            // A null classifyId gives false for the first test, so only a differing cid triggers a
            // reload; clicking the current tab does nothing.
            if ((currentClassId?.isEmptyText() == true || viewModel.classifyId != item.cid)) {
                // Paging restarts at 1 for the new category, and loading is shown until a material
                // is applied.
                viewModel.currentPage = 1
                viewModel.setLoading(true)
                viewModel.classifyId = item.cid
                viewModel.getImageMattingClassIdList(this, item.cid)
                mTabAdapter.selectPosition(position)
            }
        }
        mImageAdapter.setOnItemClickListener { _, _, position ->
            applyMaterial(mImageAdapter.getItem(position))
            mImageAdapter.selectPosition(position)
        }
        viewModel.loadingStateObservable.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.classListObservable.observe(this) {
            mTabAdapter.setList(it)
            // A category id from the intent takes priority. Otherwise the first tab's cid is
            // stored and loaded; an empty list requests nothing.
            if (viewModel.classifyId.isNotEmptyText()) {
                viewModel.getImageMattingClassIdList(this, viewModel.classifyId!!)
            } else {
                it.takeIf { it.isNotEmpty() }?.let {
                    viewModel.classifyId = it[0].cid
                    viewModel.getImageMattingClassIdList(this, it[0].cid)
                }
            }
        }
        viewModel.selectedClassItemObservable.observe(this) {
            mImageAdapter.setList(it.materialList)
            if (!initialPositionApplied) {
                initialPositionApplied = true
                // Example: position 3 with only 2 materials falls back to the first material. An
                // empty list skips applying and only stops the loading state.
                val position = intent.getIntExtra(POSITION_KEY, 0)
                (it.materialList.getOrNull(position) ?: it.materialList.firstOrNull())
                    ?.let { material -> applyMaterial(material) } ?: viewModel.setLoading(false)
            } else {
                it.materialList.firstOrNull()
                    ?.let { material -> applyMaterial(material) } ?: viewModel.setLoading(false)
            }
        }
        viewModel.messageObservable.observe(this) { failMsg ->
            ToastUtil.showShortToast(
                failMsg,
                this
            )
        }
        viewModel.resultBitmapObservable.observe(this) { bitmap ->
            hideLoading()
            // Expects a non-null bitmap; a null emission would throw NullPointerException. Loading
            // is hidden before the bitmap is posted, and matting is marked as stopped afterwards.
            postBitmap(bitmap!!)
            viewModel.setMattingRunning(false)
        }
    }

    companion object Launcher {
        private const val CATEGORY_NAME_KEY = "categoryName"
        private const val TEMPLATE_ID_KEY = "templateId"
        private const val CLASSIFY_ID_KEY = "classifyId"
        private const val BACKGROUND_URL_KEY = "backgroundUrl"
        private const val FOREGROUND_URL_KEY = "foregroundUrl"
        private const val POSITION_KEY = "position"

        /**
         * Puts only the classify id, which may be null, and the position extras. initData reads
         * the other keys, and getStringExtra returns null for any extra that was never put.
         */
        fun start(activity: Activity, classifyId: String? = null, position: Int) {
            val intent = Intent()
            intent.putExtra(CLASSIFY_ID_KEY, classifyId)
            intent.putExtra(POSITION_KEY, position)
            intent.setClass(activity, YueDongImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
