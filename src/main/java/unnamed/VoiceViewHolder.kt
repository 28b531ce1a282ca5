/*
 * Builds a native ad view entirely in code: a vertical LinearLayout of seven children, which the
 * StyledNativeAdView getters hand out. The root is never added to parent, which only supplies a
 * width. The visibility setters switch the banner and close views between VISIBLE and GONE.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 语音列表里的信息流广告视图：图标、标题、描述、按钮、关闭、素材容器
 */
open class VoiceViewHolder(private val context: Context, parent: ViewGroup) : StyledNativeAdView {
    private val root = LinearLayout(context)
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val description = TextView(context)
    private val button = TextView(context)
    private val close = ImageView(context)
    private val banner = FrameLayout(context)
    private val tag = ImageView(context)

    init {
        root.orientation = LinearLayout.VERTICAL
        // The child order fixes the top-to-bottom order: icon, title, description, banner, button,
        // tag, close.
        listOf(icon, title, description, banner, button, tag, close).forEach { root.addView(it) }
        // Before parent is laid out its width is 0, so the root falls back to MATCH_PARENT; a
        // parent 1080 px wide gives a fixed 1080.
        root.layoutParams = ViewGroup.LayoutParams(if (parent.width > 0) parent.width else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Zero means there is no layout resource, since every view is created above.
     */
    override fun getLayoutRes(): Int = 0
    override fun getContext(): Context = context
    @Deprecated("")
    override fun setClickable(clickable: Boolean) {
        root.isClickable = clickable
    }

    override fun setBannerVisible(visible: Boolean) {
        banner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setCloseVisible(visible: Boolean) {
        close.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getRootView(): View = root
    override fun getTitleView(): TextView = title
    override fun getDescriptionView(): TextView = description
    override fun getCloseView(): View = close
    /**
     * The logo and icon getters return the same ImageView.
     */
    override fun getLogoView(): ImageView = icon
    override fun getIconView(): ImageView = icon
    override fun getButtonView(): TextView = button
    override fun getBannerContainer(): ViewGroup = banner
    override fun getTagView(): ImageView = tag

    /**
     * Null data clears both texts, because the safe calls yield null.
     */
    override fun setNativeDate(data: AdDisplay<*>?) {
        title.text = data?.title
        description.text = data?.description
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewGroup> findContainer(): T = banner as T
}
