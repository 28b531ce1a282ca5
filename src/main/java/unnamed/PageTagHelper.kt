/*
 * Stores a PageTag as a Serializable Intent extra; a null tag adds nothing, and parsing returns
 * null when the Intent is null or the extra is missing or not a PageTag.
 */
package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 页面来源标记：启动页面时放入 Intent，页面创建时取出
 */
object PageTagHelper {
    private const val KEY_PAGE_TAG = "page_tag"

    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        if (pageTag != null) intent.putExtra(KEY_PAGE_TAG, pageTag)
    }

    fun parsePageTag(intent: Intent?): PageTag? = intent?.getSerializableExtra(KEY_PAGE_TAG) as? PageTag
}
