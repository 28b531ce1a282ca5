/*
 * Shows a vertical list of sound items, each with an icon, a title and a play/pause button, and
 * plays the chosen item's audio file from the app's assets through one shared MediaPlayer.
 * currentBean records which item is playing. The click handler changes it, and the bind handler
 * reads it to pick each row's button label, so the two must stay in step. Tapping the playing item
 * pauses it and clears the record. Tapping any other item resets the player, loads that item's
 * file and rebinds the row that was playing before, so its label goes back to play.
 */
package com.brabevia.show.main.page

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentWhiteNoiseBinding
import com.brabevia.show.databinding.YuedongItemFragmentWhiteNoiseBinding
import com.brabevia.show.main.bean.YueDongWhiteNoiseBean
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DensityUtils

class YueDongWhiteNoiseFragment : BaseNatureFragment<YuedongFragmentWhiteNoiseBinding, ViewModel>() {

    /**
     * Fixed items, each holding a display name, an icon resource and a file name under the assets
     * whitenoise folder; this list is handed to the adapter unchanged, so an item's index here is
     * its row position.
     */
    private val beanList = listOf(
        YueDongWhiteNoiseBean(
            "动物欢叫",
            R.mipmap.yuedong_ic_fragment_white_noise_animal,
            "animal.mp3"
        ),
        YueDongWhiteNoiseBean(
            "古韵鸣琴",
            R.mipmap.yuedong_ic_fragment_white_noise_violin,
            "violin.mp3"
        ),
        YueDongWhiteNoiseBean("喝茶听雨", R.mipmap.yuedong_ic_fragment_white_noise_tea, "tea.mp3"),
        YueDongWhiteNoiseBean(
            "大雨倾盆",
            R.mipmap.yuedong_ic_fragment_white_noise_heavy_rain,
            "heavy_rain.mp3"
        ),
        YueDongWhiteNoiseBean(
            "大雨滂沱",
            R.mipmap.yuedong_ic_fragment_white_noise_rain,
            "rain.mp3"
        ),
        YueDongWhiteNoiseBean(
            "拍打礁石",
            R.mipmap.yuedong_ic_fragment_white_noise_mount,
            "mount.mp3"
        ),
        YueDongWhiteNoiseBean(
            "晨钟暮鼓",
            R.mipmap.yuedong_ic_fragment_white_noise_big_bell,
            "big_bell.mp3"
        ),
        YueDongWhiteNoiseBean("林中鸟语", R.mipmap.yuedong_ic_fragment_white_noise_bird, "bird.mp3"),
        YueDongWhiteNoiseBean("母鸡下蛋", R.mipmap.yuedong_ic_fragment_white_noise_egg, "egg.mp3"),
        YueDongWhiteNoiseBean(
            "池塘哇呜",
            R.mipmap.yuedong_ic_fragment_white_noise_frog,
            "frog.mp3"
        ),
        YueDongWhiteNoiseBean(
            "池塘戏水",
            R.mipmap.yuedong_ic_fragment_white_noise_swim,
            "swim.mp3"
        ),
        YueDongWhiteNoiseBean(
            "河边露营",
            R.mipmap.yuedong_ic_fragment_white_noise_camping,
            "camping.mp3"
        ),
        YueDongWhiteNoiseBean(
            "流水哔哔",
            R.mipmap.yuedong_ic_fragment_white_noise_water,
            "water.mp3"
        ),
        YueDongWhiteNoiseBean(
            "电闪雷鸣",
            R.mipmap.yuedong_ic_fragment_white_noise_thunder,
            "thunder.mp3"
        ),
        YueDongWhiteNoiseBean("肥猪拱圈", R.mipmap.yuedong_ic_fragment_white_noise_pig, "pig.mp3"),
        YueDongWhiteNoiseBean("门前狗叫", R.mipmap.yuedong_ic_fragment_white_noise_dog, "dog.mp3"),
        YueDongWhiteNoiseBean(
            "鸟入山林",
            R.mipmap.yuedong_ic_fragment_white_noise_bird2,
            "bird2.mp3"
        ),
        YueDongWhiteNoiseBean(
            "鸡鸣狗吠",
            R.mipmap.yuedong_ic_fragment_white_noise_chicken,
            "chicken.mp3"
        )
    )
    /**
     * The item now playing, or null when nothing plays; each row's model is compared to it with ==
     * to decide that row's state.
     */
    private var currentBean: YueDongWhiteNoiseBean? = null
    /**
     * One player shared by every row; it is created with the fragment rather than its view and
     * lives until onDestroy.
     */
    private val mediaPlayer = MediaPlayer()

    private fun startPlayback(assetsPath: String) {
        // Runs in the view lifecycle scope, so the coroutine is cancelled once the fragment's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(AppDispatchers.unconfinedDispatcher) {
            mediaPlayer.apply {
                // Returns the player to the idle state, which lets a new data source be set even
                // while another file is playing.
                reset()

                // openFd gives the offset and length of the file inside the app package; it works
                // only for assets stored uncompressed.
                val afd: AssetFileDescriptor = resources.assets.openFd("whitenoise/${assetsPath}")
                setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.length
                )
                afd.close()
                // prepare is synchronous and blocks the running thread until the file is ready to
                // play.
                prepare()
                start()
            }
        }
    }

    /**
     * Pausing keeps the position, but a later tap goes through startPlayback, whose reset makes
     * playback begin again from the start of the file.
     */
    private fun pausePlayback() {
        mediaPlayer.pause()
    }

    override fun initView() {
        binding.apply {
            rvListWhiteNoise.linear().divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DensityUtils.dp2px(12, requireContext()))
                includeVisible = true
            }.setup {
                addType<YueDongWhiteNoiseBean>(R.layout.yuedong_item_fragment_white_noise)
                onClick(R.id.tv_btn_play) {
                    val itemBinding = YuedongItemFragmentWhiteNoiseBinding.bind(itemView)
                    // Captured before currentBean changes, so the previously playing row can be
                    // refreshed afterwards.
                    val lastBean = currentBean
                    when (val bean = getModel<YueDongWhiteNoiseBean>()) {
                        // The tapped item is already playing, so this tap stops it.
                        currentBean -> {
                            currentBean = null
                            pausePlayback()
                            itemBinding.tvBtnPlay.setText("播放")
                        }

                        else -> {
                            itemBinding.tvBtnPlay.setText("暂停")
                            currentBean = bean
                            startPlayback(bean.musicFile)
                            ToastUtils.showShort("正在播放${bean.name}")
                            // For example, with animal.mp3 at row 0 playing and row 3 tapped,
                            // currentBean becomes the heavy rain item, row 0 rebinds and shows the
                            // play label, and row 3 was already relabelled directly above.
                            notifyItemChanged(beanList.indexOf(lastBean))
                        }
                    }
                }
                // Recycled rows take their label from currentBean here, so a row scrolled back
                // into view shows the right state.
                onBind {
                    val itemBinding = YuedongItemFragmentWhiteNoiseBinding.bind(itemView)
                    val bean = getModel<YueDongWhiteNoiseBean>()
                    itemBinding.apply {
                        ivIcon.setImageResource(bean.icon)
                        tvTitle.setText(bean.name)
                        tvBtnPlay.setText(
                            when (bean) {
                                currentBean -> {
                                    "暂停"
                                }

                                else -> {
                                    "播放"
                                }
                            }
                        )
                    }
                }
            }.models = beanList
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): YuedongFragmentWhiteNoiseBinding {
        // Not attached to the container here, since the fragment attaches the returned view
        // itself.
        return YuedongFragmentWhiteNoiseBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the native player; mediaPlayer must not be used after this call.
        mediaPlayer.release()
    }
}
