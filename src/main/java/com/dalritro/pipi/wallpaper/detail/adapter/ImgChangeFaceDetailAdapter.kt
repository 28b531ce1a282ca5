/*
 * Binds material items to face-change detail pages. Each item shows its thumbnail and a debounced
 * set button. Tapping the button reports how long the user took since the unlock start, then
 * passes the item to onMaterialSelected with the image face-change scene. markUnlockStart records
 * the start time that reportUnlockDuration measures against, so it must run before the tap for any
 * duration to be reported. getCurrentItem resolves the item at the first fully visible position of
 * the attached list. Analytics events carry the current category name from EffectsDetailAct and
 * the gender code from AppSettings.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.MaterialDetailHandler
import unnamed.StringDecoder

class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(
    R.layout.item_detail_face_change_video), MaterialDetailHandler {
    var activity: AppCompatActivity = mActivity
    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // Setting the cover to the placeholder colour first keeps a recycled holder from showing
        // the previous item's image while the new thumbnail loads; a null thumbUrl is passed on as
        // an empty string.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.imgCover),
            item.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportUnlockDuration(item)
            onMaterialSelected(activity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun getCurrentItem(): MaterialBean? {
        val firstVisiblePosition = getFirstVisiblePosition()

        return getItemOrNull(firstVisiblePosition)
    }

    private fun getFirstVisiblePosition(): Int {
        val recyclerView = recyclerViewOrNull
        // Gives -1 when no RecyclerView is attached, and findFirstCompletelyVisibleItemPosition
        // also gives -1 when no item is fully visible, such as mid-scroll; getItemOrNull then
        // returns null. Any layout manager other than LinearLayoutManager falls back to position
        // 0.
        return if (recyclerView == null) -1 else if (recyclerView.getLayoutManager() is LinearLayoutManager) (recyclerView.getLayoutManager() as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition() else 0
    }

    /**
     * Zero means markUnlockStart has not run yet, and in that case no duration is reported.
     */
    private var unlockStartTime = 0L


    private fun reportUnlockDuration(materialBean: MaterialBean) {
        val unlockEndTime = System.currentTimeMillis()
        // Integer division truncates to whole seconds: a start of 10000 ms and an end of 12500 ms
        // reports "2". The event is skipped if the clock has not moved past the start.
        if (unlockStartTime != 0L && unlockEndTime > unlockStartTime) { val use = (unlockEndTime - unlockStartTime) / 1000;reportEvent(StringDecoder.decode("")
        , materialType = materialBean.unlockType().des, materialNo = materialBean.videoNo?:"", duration = use.toString(), materialName = materialBean.name?:"") };
    }

    private fun reportEvent(eventName: String, pageName: String = StringDecoder.decode(""), source: String = StringDecoder.decode(""), materialType: String = "", materialNo:String = "", duration:String="", materialName: String="") {
        val cateName = EffectsDetailAct.getCurrentListBean()?.category?.categoryName?:""
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
            tag = StringDecoder.decode(""),
            pageName = pageName,
            eventName = eventName,
            source = source,
            target = cateName,
            materialType = materialType,
            genderCode = AppSettings.getGender().code,
            entry = materialNo, durationText = duration, materialName = materialName,
            sceneLabel = FunctionSceneHelper.sceneLabel(FunctionScene.IMG_FACE_CHANGE),
            dualFaceCode = FunctionSceneHelper.dualFaceCode(FunctionScene.IMG_FACE_CHANGE)))
    }

    override fun markUnlockStart() {
        unlockStartTime = System.currentTimeMillis()
    }

}
