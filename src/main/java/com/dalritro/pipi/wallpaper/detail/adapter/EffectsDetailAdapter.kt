/*
 * Binds MaterialBean items to full-page video items, each with a cover image and a player view,
 * and sends playback analytics through a shared reportEvent helper. The current item is the one at
 * the first completely visible position, and holderMap, keyed by adapter position, lets the play
 * callbacks hide or show covers. onPlayStart records playStartTime, lastStopTime and selectedBean,
 * and onPlayStop moves lastStopTime forward. A tvSet click reports the seconds since lastStopTime,
 * and reportPlayEnd reports the seconds since playStartTime for selectedBean.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.MakeEffectsHandler
import unnamed.PlayHolder
import unnamed.StringDecoder

/**
 * @desc 换脸视频Adapter
 */
class EffectsDetailAdapter(
  mActivity: AppCompatActivity,
  scene: FunctionScene,
) : BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), MakeEffectsHandler {

  var hostActivity: AppCompatActivity = mActivity

  /**
   * Both timestamps stay 0 until onPlayStart runs, and the duration reports skip sending while
   * they are 0.
   */
  private var playStartTime = 0L        // 播放开始时间
  private var lastStopTime = 0L         // 播放暂停时间
  private var selectedBean: MaterialBean? = null

  var scene: FunctionScene = scene

  /**
   * Category name, gender code and function name are read at send time, so a later change to scene
   * affects later events. The category falls back to an empty string when the list or its category
   * is null.
   */
  private fun reportEvent(
    eventType: String,
    objectId: String = StringDecoder.decode(""),
    objectState: String = StringDecoder.decode(""),
    activityEnter: String = "",
    videoNo: String = "",
    timeStart: String = "",
    videoName: String = "",
  ) {
    AnalyticsTracker3.trackEvent(
      StringDecoder.decode(""),
      AnalyticsTracker3.buildJson(
        page = StringDecoder.decode(""),
        objectId = objectId,
        eventType = eventType,
        objectState = objectState,
        categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: "",
        unlockDes = activityEnter,
        sex = AppSettings.gender.code,
        videoNo = videoNo,
        funName = FunctionSceneHelper.getFunName(scene),
        timeStart = timeStart,
        videoName = videoName,
      ),
    )
  }

  private fun reportPlayDuration(bean: MaterialBean) {
    val currentTimeMillis = System.currentTimeMillis()
    // lastStopTime is set at play start and at each stop, so this measures from whichever came
    // last. For example, 10_000 ms to 25_500 ms gives 15_500 / 1000 = 15 seconds.
    if (lastStopTime != 0L && currentTimeMillis > lastStopTime) {
      reportEvent(
        eventType = StringDecoder.decode(""),
        activityEnter = bean.unlockType().des,
        videoNo = bean.videoNo ?: "",
        timeStart = ((currentTimeMillis - lastStopTime) / 1000).toString(),
        videoName = bean.name ?: "",
      )
    }
  }

  override fun getCurrentBean(): MaterialBean? {
    // The position can be -1, either with no attached RecyclerView or when no item is fully
    // visible.
    return getBeanAt(getFirstVisiblePosition())
  }

  override fun createHolder(holder: BaseViewHolder, bean: MaterialBean): PlayHolder {
    val path = SpecialEffectsModuleHelper.buildMaterialPath(context, bean)
    // A null videoUrl becomes an empty string, and the local path is derived from the context and
    // the bean.
    return PlayHolder(holder, bean.videoUrl ?: "", path)
  }

  override fun convert(holder: BaseViewHolder, item: MaterialBean) {
    super.convert(holder, item)
    // ---------- View -----------------------------------------------------------------
    holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
    ImageLoader.load(holder.itemView.findViewById<ImageView>(R.id.imgCover), item.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
    holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

    // ---------- Event ----------------------------------------------------------------
    ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
      // The duration is sent before onBeforePlay takes over, and the debouncing keeps rapid repeat
      // taps from sending it twice.
      reportPlayDuration(item)
      onBeforePlay(hostActivity, item, scene)
    }
  }

  override fun getFirstVisiblePosition(): Int {
    val view = recyclerView ?: return -1
    return if (view.layoutManager is LinearLayoutManager) {
      (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
    } else {
      // Layout managers other than LinearLayoutManager always count as position 0.
      0
    }
  }

  /**
   * 播放开始
   */
  override fun onPlayStart() {
    val firstVisiblePosition = getFirstVisiblePosition()
    // With no holder at that position, nothing changes, and the timestamps and selectedBean keep
    // their earlier values.
    if (holderMap.containsKey(firstVisiblePosition)) {
      val holder = holderMap[firstVisiblePosition]
      if (holder != null) {
        holder.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
        getCurrentBean()?.let {
          lastStopTime = System.currentTimeMillis()
          playStartTime = System.currentTimeMillis()
          selectedBean = it
        }
      }
    }
  }

  /**
   * 播放暂停
   */
  override fun onPlayStop() {
    // Only the time is recorded here. The next tvSet click measures its duration from this moment.
    lastStopTime = System.currentTimeMillis()
  }


  /**
   * 显示前后两个view封面
   */
  override fun showAdjacentCovers() {
    // Covers are shown on the neighbours of the current page. For example, position 3 reveals the
    // covers at 2 and 4.
    getFirstVisiblePosition().let {
      if (holderMap.containsKey(it - 1)) {
        holderMap[it - 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
      }
      if (holderMap.containsKey(it + 1)) {
        holderMap[it + 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
      }
    }
    getCurrentBean()?.let {
      reportEvent(
        eventType = StringDecoder.decode(""),
        objectState = StringDecoder.decode(""),
        activityEnter = it.unlockType().des,
        videoNo = it.videoNo ?: "",
        videoName = it.name ?: "",
      )
    }
  }

  fun reportPlayEnd() {
    // This does nothing until onPlayStart has set selectedBean. The seconds are truncated, so
    // 2_999 ms reports 2.
    val materialBean = selectedBean ?: return
    val currentTimeMillis = System.currentTimeMillis()
    if (playStartTime != 0L && currentTimeMillis > playStartTime) {
      reportEvent(
        eventType = StringDecoder.decode(""),
        activityEnter = materialBean.unlockType().des,
        videoNo = materialBean.videoNo ?: "",
        timeStart = ((currentTimeMillis - playStartTime) / 1000).toString(),
      )
    }
  }
}
