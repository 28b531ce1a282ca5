/*
 * Shows a selected/total count as colored spanned text and keeps a per-id cache of child view
 * lookups. The total is read once from the shared selection config at construction.
 * refreshFromConfig reads the selected number from the same config and rebuilds the text. The view
 * cache is independent of the count and is filled lazily by findCachedView.
 */
package com.luck.picture.lib.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ConfigManager
import unnamed.SelectionConfig
import unnamed.StringDecoder

/**
 * 选择计数控件。
 */
class SelectionCountTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @JvmField
    var viewCache = mutableMapOf<Int, View>()

    var config: SelectionConfig? = null
    private var totalCount: Int = 1
    private var selectedCount: Int = 0

    init {
        config = ConfigManager.getInstance().selectionConfig
        // With no config or no max value, the total falls back to 1.
        totalCount = config?.maxSelectNum ?: 1
    }

    /**
     * 从配置源刷新选中数量并更新文本。
     */
    fun refreshFromConfig() {
        // With no config the selected count falls back to 0.
        selectedCount = config?.selectedNum ?: 0
        updateCountText()
    }

    private fun updateCountText() {
        val counthint = StringDecoder.decode("") + selectedCount + "/" + totalCount + StringDecoder.decode("")
        val spannableString = SpannableString(counthint)

        val selectedColor = Color.parseColor(StringDecoder.decode(""))
        // The whole text gets the parsed color first, and the white span below is set afterwards
        // over just the count part.
        spannableString.setSpan(
            ForegroundColorSpan(selectedColor), 0, counthint.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // For example, 2 selected of 9 gives "2/9", so endIndex is startIndex + 3.
        val startIndex = counthint.indexOf("$selectedCount/$totalCount")
        val endIndex = startIndex + "$selectedCount/$totalCount".length
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text = spannableString
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A cached view is returned first. On a miss findViewById is used, and only non-null results
     * are stored, so an absent id is searched again on every call. Entries stay until
     * clearViewCache is called.
     */
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) {
            return cachedView
        }

        val view = findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }
}
