/*
 * Shows a list of ringtones in a RecyclerView, with in-app preview playback and saving to external
 * storage, all through YueDongRingtoneMgr. Data flows from viewModel.fetchList into the
 * ringtoneList LiveData, which is observed in initView and pushed into the adapter's models.
 * currentBean tracks the row being previewed so that row can be refreshed when another starts.
 * Play and download clicks run coroutines in the view lifecycle scope and download the file into
 * the cache first when it is not already there. Playback stops and rows rebind whenever the
 * fragment pauses or stops being visible.
 */
package com.brabevia.show.main.page

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.base.helper.NaturePermissionHelper
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentMainBinding
import com.brabevia.show.databinding.YuedongItemFragmentMainRingtoneBinding
import com.brabevia.show.databinding.YuedongItemFragmentMainTitleBinding
import com.brabevia.show.main.bean.YueDongRingtoneBean
import com.brabevia.show.main.util.YueDongRingtoneMgr
import com.brabevia.show.main.vm.YueDongMainVM
import kotlinx.coroutines.launch
import unnamed.DensityUtils

class YueDongMainFragment :
    BaseNatureFragment<YuedongFragmentMainBinding, YueDongMainVM>() {
    /**
     * Item currently being previewed, or null when nothing plays; used to find the previously
     * playing row so its button can be redrawn.
     */
    private var currentBean: YueDongRingtoneBean? = null

    override fun onPause() {
        super.onPause()
        currentBean=null
        YueDongRingtoneMgr.stop()
        // Rebinding every row makes onBind re-read isPlaying, so every button falls back to the
        // play label once playback stops.
        binding.rvList.bindingAdapter.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            currentBean = null
            YueDongRingtoneMgr.stop()
            // The visibility hint can arrive while the fragment has no view, so the adapter is
            // only touched when a view exists.
            if (view != null) binding.rvList.bindingAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // Only starts loading; the list arrives later through the ringtoneList observer registered
        // in initView.
        viewModel.fetchList()
    }

    private fun updateList(list: List<YueDongRingtoneBean>) {
        binding.rvList.models = list
    }

    override fun initView() {
        binding.rvList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtils.dp2px(10, requireContext()))
        }.setup {
            // Entries without an audio URL are shown as section titles
            addType<YueDongRingtoneBean> {
                // Layout choice and onBind must use the same empty-URL test, or getBinding would
                // be asked for the wrong binding type.
                if (mp3_video_url.isEmpty()) {
                    R.layout.yuedong_item_fragment_main_title
                } else {
                    R.layout.yuedong_item_fragment_main_ringtone
                }
            }
            onClick(R.id.tv_btn_play) {
                val item = getModel<YueDongRingtoneBean>()
                val mgr = YueDongRingtoneMgr
                // Playback state is keyed by mp3_name, so two entries with the same name show the
                // same state.
                if (mgr.isPlaying(item.mp3_name)) {
                    mgr.pause()
                    currentBean = null
                    viewModel.ringtoneList.value?.let {
                        notifyItemChanged(it.indexOf(item))
                    }
                } else {
                    // Launched in the view lifecycle scope, so a pending download is tied to the
                    // fragment's view rather than the fragment itself.
                    viewLifecycleOwner.lifecycleScope.launch {
                        if (!mgr.isCached(item.mp3_name)) {
                            if (mgr.download(
                                    item.mp3_video_url, item.mp3_name
                                ) == null
                            ) {
                                // A null result from download means failure; the coroutine exits
                                // without touching currentBean or playback.
                                ToastUtils.showShort("铃声下载失败, 请稍候重试")
                                return@launch
                            }
                        }
                        viewModel.ringtoneList.value?.let {
                            // Order matters: the old row is refreshed and currentBean is replaced
                            // before play starts, then the new row is refreshed so its button
                            // shows the pause label.
                            notifyItemChanged(it.indexOf(currentBean))
                            currentBean = item
                            mgr.play(item.mp3_name)
                            ToastUtils.showShort("正在试听${item.mp3_name}")
                            notifyItemChanged(it.indexOf(item))
                        }
                    }
                }
            }
            onClick(R.id.tv_btn_download) {
                val item = getModel<YueDongRingtoneBean>()
                viewLifecycleOwner.lifecycleScope.launch {
                    val mgr = YueDongRingtoneMgr
                    // Items already saved to external storage need no further work.
                    if (mgr.isSavedToExternal(item.mp3_name)) {
                        return@launch
                    }

                    // Saving copies from the cache, so the file is downloaded first when it is not
                    // cached.
                    if (!mgr.isCached(item.mp3_name)) {
                        if (mgr.download(
                                item.mp3_video_url, item.mp3_name
                            ) == null
                        ) {
                            ToastUtils.showShort("铃声下载失败, 请稍候重试")
                            return@launch
                        }
                    }
                    NaturePermissionHelper.requestPermission4RW(
                        requireActivity(), object :
                            NaturePermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                // Saving happens only after storage permission is granted; a
                                // denial leaves the item unsaved and shows nothing.
                                saveToStorage(item)
                            }

                            override fun onDenied() {

                            }
                        }, "存储权限请求",
                        "存储权限仅用于将铃声保存到您的媒体库，请知悉",
                        "存储权限请求",
                        "存储权限仅用于将铃声保存到您的媒体库，请知悉"
                    )
                }
            }
            onBind {
                val item = getModel<YueDongRingtoneBean>()
                if (item.mp3_video_url.isEmpty()) {
                    val binding = getBinding<YuedongItemFragmentMainTitleBinding>()
                    binding.tvTitle.text = item.mp3_name
                } else {
                    val binding = getBinding<YuedongItemFragmentMainRingtoneBinding>()
                    binding.tvSongName.text = item.mp3_name
                    // The listen count is shown in units of ten thousand; with an integer count,
                    // 25300 is displayed as 播放2w.
                    binding.tvPlayTimes.text = "播放${item.listen_num / 10000}w"
                    binding.tvBtnPlay.text = if (YueDongRingtoneMgr.isPlaying(
                            item.mp3_name
                        )
                    ) "暂停" else "播放"
                    // A saved ringtone gets a grey done label, otherwise a purple download label,
                    // so the row reflects isSavedToExternal at each bind.
                    if (YueDongRingtoneMgr.isSavedToExternal(item.mp3_name)) {
                        binding.tvBtnDownload.text = "已下载"
                        binding.tvBtnDownload.setTextColor(Color.parseColor("#959596"))
                    } else {
                        binding.tvBtnDownload.text = "下载"
                        binding.tvBtnDownload.setTextColor(Color.parseColor("#6948FF"))
                    }
                }
            }
        }

        // Every emission replaces the whole model list rather than applying a diff.
        viewModel.ringtoneList.observe(viewLifecycleOwner) { list ->
            updateList(list)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, viewGroup: ViewGroup?
    ) = YuedongFragmentMainBinding.inflate(inflater, viewGroup, false)
    /**
     * After the save call finishes, a toast is shown and the item's row is refreshed so onBind
     * switches its download button to the saved state.
     */
    private fun saveToStorage(item: YueDongRingtoneBean) {
        viewLifecycleOwner.lifecycleScope.launch {
            YueDongRingtoneMgr.saveToExternalStorage(
                item.mp3_name
            )
            ToastUtils.showShort("铃声${item.mp3_name}已下载到内部存储/Music")
            viewModel.ringtoneList.value?.let {
                binding.rvList.bindingAdapter.notifyItemChanged(it.indexOf(item))
            }
        }
    }
}
