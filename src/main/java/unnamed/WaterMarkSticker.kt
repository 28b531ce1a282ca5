package unnamed

import android.content.Context
import android.view.View
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView

/**
 * A sticker whose content is a watermark view built from bean.
 */
class WaterMarkSticker(  private val context: Context,val bean: WaterMarkViewBean):BaseStickerView(context,StringDecoder.decode("")){

    var waterMarkView: BaseWaterMarkView?=null

    /**
     * Copies the measured size of the watermark content into the sticker's content height and
     * layout params, then applies the layout.
     */
    private fun syncLayoutSize(sticker: WaterMarkSticker) {
        sticker.setContentHeight(sticker.waterMarkView!!.viewContent.measuredHeight)

        sticker.marginLayoutParams.width = sticker.waterMarkView!!.viewContent.measuredWidth
        sticker.marginLayoutParams.height = sticker.contentHeight.toInt()

        sticker.applyLayout()
    }

    override fun createView(): View {
        val view = WaterMarkViewFactory.createView(context, bean)
        waterMarkView = view
        // Throws if the factory returns null.
        return view!!
    }

    fun refreshLayout(){
        // The size is read in a post, after the view has been laid out and its measured size is
        // current. Nothing happens if no view was created.
        waterMarkView?.apply {
            post {
                syncLayoutSize(this@WaterMarkSticker)
            }

        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
