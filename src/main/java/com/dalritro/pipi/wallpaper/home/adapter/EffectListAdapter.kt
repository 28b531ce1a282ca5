/*
 * Binds a mixed RecyclerView list of material cards and ad slots, using each item's itemType to
 * choose both the layout and the binding. Type 0 rows are MaterialBean entries that show a cover
 * image and a VIP badge. Types 1 and 2 share one ad layout but request different ad tags. The type
 * 0 layout is fixed from scene during construction, so changing scene afterwards does not swap
 * layouts. Ad rows clear their container, then load the ad in a posted callback using the stored
 * activity.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.ExecItem
import unnamed.ImageLoader
import unnamed.LoadMoreModuleProvider
import unnamed.PlayerViewRegistry

class EffectListAdapter(private var activity: Activity,var scene: FunctionScene = FunctionScene.UNKNOWN) :
    BaseMultiItemQuickAdapter<ExecItem, BaseViewHolder>(),LoadMoreModuleProvider {

    /**
     * The PORTRAIT_DRIVER scene gets its own material layout; every other scene, including the
     * UNKNOWN default, uses the standard one.
     */
    init {
        when(scene){
            FunctionScene.PORTRAIT_DRIVER ->{
                addItemType(0,R.layout.item_home_tab_list_for_portrait_driver)
            }
            else ->{
                addItemType(0,R.layout.item_home_tab_list)
            }

        }
        addItemType(1,R.layout.item_home_tab_list_type_ad)
        addItemType(2,R.layout.item_home_tab_list_type_ad)
    }

    override fun convert(holder: BaseViewHolder, item: ExecItem) {
        // Items of any type other than 0, 1 or 2 are left unbound.
        when(item.itemType){
            0->{
                // Any item reporting type 0 must be a MaterialBean, or this cast throws
                // ClassCastException.
                convertMaterial(holder = holder,item as MaterialBean)
            }
            1->{
                convertAd(holder = holder,AdTag.AD_33002)
            }
            2->{
                convertAd(holder = holder,AdTag.AD_33003)
            }
        }
    }

    private fun convertMaterial(holder: BaseViewHolder, bean:MaterialBean){
        val imageView = holder.getView<ImageView>(com.yuedong.show.R.id.ivCover)
        // A null thumbUrl is passed on as an empty string, and the same placeholder is given for
        // both placeholder arguments.
        ImageLoader.load(imageView, bean.thumbUrl ?: "", R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder)
        val imgVipTag = holder.itemView.findViewById<ImageView>(R.id.imgVipTag)
        // Only vipStatus 1 shows the badge; any other value hides it, which also clears a badge
        // left on a recycled row.
        if (bean.vipStatus == 1) {
            imgVipTag.visibility = View.VISIBLE
        } else {
            imgVipTag.visibility = View.GONE
        }
    }

    private fun convertAd(holder: BaseViewHolder, tag: AdTag){
        val fxAdContainer = holder.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // Removing the old views first keeps an ad from a recycled row from staying next to the
        // new one.
        fxAdContainer.removeAllViews()

        // The ad request goes through a posted runnable, so convert returns at once and the ad
        // loads on a later main-thread turn.
        fxAdContainer.post {
            showAdInContainer(tag,holder,fxAdContainer)
        }
    }

    private fun showAdInContainer(
        tag: AdTag,
        holder: BaseViewHolder,
        adContainer: FrameLayout
    ) {
        // holder.layoutPosition is read when the posted runnable runs, not at bind time.
        AdController.Builder(tag)
            .setLayoutPosition(holder.layoutPosition)
            .container(PlayerViewRegistry.buildVoiceViewFactory(adContainer))
            .showOnLoad()
            .build()
            .show(activity = activity)
    }
}
