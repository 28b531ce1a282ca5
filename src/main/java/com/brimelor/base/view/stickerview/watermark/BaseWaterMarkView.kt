/*
 * Abstract FrameLayout base for watermark overlays. During construction it inflates the subclass
 * layout into itself, lets the subclass look up its child views, and then resolves the content
 * view. Subclasses supply layoutId, contentViewId, initChildViews and bindData, and call the
 * shared bind helpers. Each helper reads one field group of a WaterMarkViewBean, checks that
 * group's switch flag, and either sets the text and shows a view or hides it. Views found by id
 * can be memoized in viewCache through findCachedView until clearViewCache empties it.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringDecoder

/**
 * The bean is a public property set before the init block runs, so subclasses can read it from
 * initChildViews during construction.
 */
abstract class BaseWaterMarkView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 内容布局
     */
    lateinit var viewContent: View

    /**
     * 缓存的子视图
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * 短文本长度 (用于昵称截取5个字符)
     */
    private val shortTextLength = 5

    /**
     * 长文本长度 (用于城市截取10个字符)
     */
    private val longTextLength = 10

    /**
     * 格式化常量
     */
    protected companion object {
        /**
         * Separator placed between date and week in bindPairText; it is a single space, so date D
         * and week W render as "D W".
         */
        const val WEEK_PREFIX = " "
    }


    init {
        // Runs inside the base constructor, before any subclass property initializers. layoutId,
        // contentViewId and initChildViews must therefore read only values available at that
        // point, such as resource constants.
        initView()
    }

    /**
     * 获取布局资源ID
     * 子类必须返回自己的XML布局文件ID
     */
    abstract val layoutId: Int

    /**
     * 获取内容布局ID
     * 子类必须返回自己的内容布局ID
     */
    abstract val contentViewId: Int

    /**
     * 初始化视图
     * 加载布局、初始化子视图并获取内容布局
     */
    private fun initView() {
        // attachToRoot is true, so the inflated hierarchy becomes children of this FrameLayout and
        // findViewById on this view can reach it.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        // Child lookups happen before viewContent is assigned, so initChildViews must not read
        // viewContent.
        initChildViews()
        // contentViewId must name a view inside the layout inflated above.
        viewContent = findViewById(contentViewId)
    }

    /**
     * 初始化子视图
     * 子类必须重写此方法来初始化自己的子视图
     */
    abstract fun initChildViews()

    /**
     * 绑定数据
     * 子类必须重写此方法来绑定数据
     */
    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    /**
     * 清除视图缓存
     * 子类可以重写此方法来清除自己的视图缓存
     */
    open fun clearViewCache() {
        // Only empties the map; the views stay attached and are found again by id on the next
        // findCachedView call.
        viewCache.clear()
    }

    /**
     * 查找缓存的视图
     * 子类可以使用此方法来查找缓存的视图
     * @param viewId 视图ID
     * @return 找到的视图，如果未找到则返回null
     */
    open fun findCachedView(viewId: Int): View? {
        // Returns the cached view if present; otherwise it looks the view up by id and stores it
        // only when found. A missing id returns null and is looked up again on every later call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    /**
     * 绑定截取文本字段
     * @param textView 要绑定数据的TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     * @param withAgeSwitch 是否需要检查年龄开关条件（默认true）
     */
    fun bindTruncatedText(
        textView: TextView, 
        waterMarkViewBean: WaterMarkViewBean,
        withAgeSwitch: Boolean = true
    ) {
        val name = waterMarkViewBean.name
        // Only names longer than shortTextLength (5) are candidates for shortening; a null name or
        // one of up to 5 characters is shown unchanged.
        val displayName = if (name != null && name.length > shortTextLength) {
            // With the age check on, a long name is cut only when ageSwitch is set and age is
            // non-empty, the same condition under which bindPrefixedText shows the age. For
            // example, "Alexandra" (9 characters) becomes "Alexa" plus the decoded suffix when an
            // age is shown, and otherwise stays whole.
            if (withAgeSwitch) {
                if (waterMarkViewBean.ageSwitch) {
                    // 检查年龄文本是否为空
                    val ageText = waterMarkViewBean.age
                    if (!ageText.isNullOrEmpty()) {
                        name.subSequence(0, shortTextLength).toString() + StringDecoder.decode("")
                    } else {
                        name
                    }
                } else {
                    name
                }
            } else {
                // 直接截取，不检查年龄开关
                name.subSequence(0, shortTextLength).toString() + StringDecoder.decode("")
            }
        } else {
            name
        }
        textView.text = displayName
    }

    /**
     * 绑定带前缀的文本字段
     * 当文本不为空且开关为true时显示，否则隐藏
     * @param textView 要绑定数据的TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     * @param prefix 前缀（可选）
     */
    fun bindPrefixedText(
        textView: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        prefix: String = StringDecoder.decode("")
    ) {
        val text = waterMarkViewBean.age
        // The age is shown only when it is non-empty and ageSwitch is set. Otherwise the view is
        // set to GONE and its previous text stays in place, unseen.
        if (!text.isNullOrEmpty() && waterMarkViewBean.ageSwitch) {
            textView.text = prefix + text
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * 绑定拼接字段（日期和星期）
     * @param textView 要绑定数据的TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     * @param includeWeek 是否包含星期（默认true）
     */
    fun bindPairText(
        textView: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        includeWeek: Boolean = true
    ) {
        // Sets text only and never changes visibility; with includeWeek false the week field is
        // ignored entirely.
        textView.text =
            if (includeWeek) "${waterMarkViewBean.date}$WEEK_PREFIX${waterMarkViewBean.week}" else waterMarkViewBean.date
    }

    /**
     * 绑定双值+单位字段（身高和体重）
     * @param heightTextView 身高TextView
     * @param weightTextView 体重TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     * @param isShow 是否添加前缀（默认true）
     * @param heightLayout 身高布局（可选，用于控制显示隐藏）
     * @param weightLayout 体重布局（可选，用于控制显示隐藏）
     */
    fun bindTwoFields(
        heightTextView: TextView,
        weightTextView: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        isShow: Boolean = true,
        heightLayout: View? = null,
        weightLayout: View? = null
    ) {
        // Height and weight follow the same pattern independently. The switch alone decides
        // visibility, and the value itself is not checked for empty. isShow adds a decoded leading
        // piece, and a decoded trailing piece is always appended.
        when {
            waterMarkViewBean.heightSwitch -> {
                heightTextView.text = if (isShow) {
                    StringDecoder.decode("") + waterMarkViewBean.height + StringDecoder.decode("")
                } else {
                    waterMarkViewBean.height + StringDecoder.decode("")
                }
                // When a wrapper layout is passed, only it is shown or hidden, and the TextView
                // keeps whatever visibility it already had.
                if (heightLayout == null) {
                    heightTextView.visibility = View.VISIBLE
                } else {
                    heightLayout.visibility = View.VISIBLE
                }
            }

            else -> {
                if (heightLayout == null) {
                    heightTextView.visibility = View.GONE
                } else {
                    heightLayout.visibility = View.GONE
                }
            }
        }

        when {
            // Same rules as height, driven by weightSwitch and weightLayout.
            waterMarkViewBean.weightSwitch -> {
                weightTextView.text =
                    if (isShow) {
                        StringDecoder.decode("") + waterMarkViewBean.weight + StringDecoder.decode("")
                    } else {
                        waterMarkViewBean.weight + StringDecoder.decode("")
                    }
                if (weightLayout == null) {
                    weightTextView.visibility = View.VISIBLE
                } else {
                    weightLayout.visibility = View.VISIBLE
                }
            }

            else -> {
                if (weightLayout == null) {
                    weightTextView.visibility = View.GONE
                } else {
                    weightLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 绑定可选文本字段（不为空且开关为true时显示，否则隐藏）
     * @param textView 要绑定数据的TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     */
    fun bindTextOrHide(textView: TextView, waterMarkViewBean: WaterMarkViewBean) {
        val text = waterMarkViewBean.content
        // Both non-empty content and contentSwitch are required; hiding leaves the previous text
        // in the view.
        val shouldShow = !text.isNullOrEmpty() && waterMarkViewBean.contentSwitch
        if (shouldShow) {
            textView.text = text
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * 绑定可选变量字段（根据开关决定显示或隐藏）
     * @param textView 要绑定数据的TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     * @param layout 父布局（可选，用于控制显示隐藏）
     */
    fun bindValueText(
        textView: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        layout: View? = null
    ) {
        when {
            // Only sexSwitch is checked, so the sex value is shown after the decoded prefix even
            // when it is empty.
            waterMarkViewBean.sexSwitch -> {
                textView.text = StringDecoder.decode("") + waterMarkViewBean.sex
                // 如果有父布局，控制父布局的显示隐藏
                if (layout == null) {
                    textView.visibility = View.VISIBLE
                } else {
                    layout.visibility = View.VISIBLE
                }
            }

            else -> {
                if (layout == null) {
                    textView.visibility = View.GONE
                } else {
                    layout.visibility = View.GONE
                }
            }
        }
    }


    /**
     * 绑定长文本字段
     * @param textView 要绑定数据的TextView
     * @param waterMarkViewBean WaterMarkViewBean 数据源
     * @param isShow 是否添加前缀（默认false）
     * @param imageViewLocation 图标（可选，用于控制显示隐藏）
     */
    fun bindLongText(
        textView: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        isShow: Boolean = false,
        imageViewLocation: View? = null
    ) {
        val city = waterMarkViewBean.city
        when {
            // The city needs both a non-empty value and citySwitch. A 14-character city becomes
            // its first 10 characters plus a decoded suffix, while a 10-character one stays whole.
            !city.isNullOrEmpty() && waterMarkViewBean.citySwitch -> {
                val displayCity: String = if (city.length > longTextLength) {
                    city.subSequence(0, longTextLength).toString() + StringDecoder.decode("")
                } else {
                    city
                }
                // isShow adds a decoded leading piece after any truncation, so the 10-character
                // limit applies to the city text alone.
                textView.text = if (isShow) {
                    StringDecoder.decode("") + displayCity
                } else {
                    displayCity
                }
                // When an icon view is passed, only the icon is shown or hidden, and the
                // TextView's visibility is left unchanged.
                if (imageViewLocation == null) {
                    textView.visibility = View.VISIBLE
                } else {
                    imageViewLocation.visibility = View.VISIBLE
                }
            }

            else -> {
                if (imageViewLocation == null) {
                    textView.visibility = View.GONE
                } else {
                    imageViewLocation.visibility = View.GONE
                }
            }
        }
    }
}
