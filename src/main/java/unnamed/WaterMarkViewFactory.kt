/*
 * Builds the watermark view for a WaterMarkViewBean, chosen by its waterMarkType. Both branches
 * construct a RecordWaterView with the same bean, so the type decides only whether a log line is
 * written.
 */
package unnamed

import android.content.Context

import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView

object WaterMarkViewFactory {
    @JvmField
    val TAG: String = StringDecoder.decode("")
    @JvmField
    val KEY: String = StringDecoder.decode("")

    fun createView(mContext: Context, waterMarkViewBean: WaterMarkViewBean): BaseWaterMarkView {
        return when (waterMarkViewBean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                RecordWaterView(mContext, waterMarkViewBean = waterMarkViewBean)
            }

            else -> {
                // A type other than BABY_GROWTH_RECORD_TYPE is logged with the type appended, then
                // falls back to the record view.
                Logger.d(TAG, StringDecoder.decode("") + waterMarkViewBean.waterMarkType)
                RecordWaterView(mContext, waterMarkViewBean = waterMarkViewBean)
            }
        }
    }


}
