/*
 * Binds top banner entries, showing each either as a Lottie animation loaded from its URL or as a
 * static image. In every row exactly one of the two views stays visible. Which one is chosen by a
 * prefix check on the lowercased thumbUrl.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import unnamed.ImageLoader2
import unnamed.StringDecoder

class HomeBannerAdapter : BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list) {

    override fun convert(holder: BaseViewHolder, item: HomeBannerBean) {
        val url = item.thumbUrl
        val fileUrl = url.lowercase()
        // The prefix test uses the lowercased copy, but the original, unchanged URL is the one
        // that gets loaded.
        val isLottie = fileUrl.startsWith(StringDecoder.decode(""))
        if (isLottie) {
            val animView = holder.getView<LottieAnimationView>(R.id.animCover)
            animView.setAnimationFromUrl(url)
            animView.visibility = VISIBLE
            animView.playAnimation()
            // The static image view is hidden so it does not show underneath the animation in a
            // recycled row.
            holder.getView<ImageView>(com.yuedong.show.R.id.ivCover).visibility = GONE
        } else {
            val animView = holder.getView<LottieAnimationView>(R.id.animCover)
            // Cancelling and hiding the animation stops a recycled row that last held a Lottie
            // banner from playing behind the image.
            animView.cancelAnimation()
            animView.visibility = GONE
            val imageView = holder.getView<ImageView>(com.yuedong.show.R.id.ivCover)
            imageView.visibility = VISIBLE
            ImageLoader2.with(context).load(url)
                .into(imageView)
        }
    }
}
