/*
 * Watermark view for the record layout. The base constructor inflates R.layout.water_record, and
 * this class looks up its seven TextViews in initChildViews, then calls setViewData; bindData also
 * routes to setViewData. It keeps its own recordViewCache and overrides both cache methods to use
 * it instead of the base viewCache.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr,waterMarkViewBean) {

    // 视图组件
    private lateinit var dateView: TextView
    private lateinit var babyNameView: TextView
    private lateinit var ageView: TextView
    private lateinit var heightView: TextView
    private lateinit var weightView: TextView
    private lateinit var locationView: TextView
    private lateinit var diaryView: TextView

    // 视图缓存
    val recordViewCache = mutableMapOf<Int, View>()

    /**
     * Read from the base init block, so these getters return resource constants rather than
     * subclass fields.
     */
    override val layoutId: Int
        get() = R.layout.water_record
    override val contentViewId: Int
        get() = R.id.llContent

    override fun bindData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean)
    }

    /**
     * Called from the base init after inflation; it assigns the lateinit fields, which must happen
     * before setViewData runs.
     */
    override fun initChildViews() {
        dateView = findViewById(R.id.tvDate)
        babyNameView = findViewById(R.id.tvBabyName)
        ageView = findViewById(R.id.tvBabyAge)
        heightView = findViewById(R.id.tvBabyHeight)
        weightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)

        // 初始化后立即绑定数据
        setViewData(waterMarkViewBean)
    }

    private fun setViewData(waterMarkViewBean: WaterMarkViewBean) {
    }

    override fun clearViewCache() {
        // Clears only recordViewCache; super is not called, so the base viewCache is left as is.
        recordViewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        // Same memoizing lookup as the base version, but stored in recordViewCache; a null result
        // is returned without being cached.
        return recordViewCache[viewId] ?: run {
            val view = findViewById<View>(viewId)
            if (view != null) {
                recordViewCache[viewId] = view
            }
            view
        }
    }
}
