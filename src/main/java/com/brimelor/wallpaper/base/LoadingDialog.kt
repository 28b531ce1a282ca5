/*
 * Shows a loading popup built from the dialog_loading layout. When a non-empty text is given, it
 * replaces the tvInfo text once the popup is created. Views are looked up by id through a map
 * cache.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(
  var activity: Activity,
  private val textStr: String = ""
) :
    BaseCenterPopupView(activity) {

  override fun getImplLayoutId() = R.layout.dialog_loading

  override fun onCreate() {
    super.onCreate()
    if (!TextUtils.isEmpty(textStr)) {
      (findCachedViewById(R.id.tvInfo) as TextView).text = textStr
    }
  }

  // Cache of views looked up by id
  @JvmField
  var viewCache11: MutableMap<Int, View> = LinkedHashMap()

  override fun clearViewCache() {
    viewCache11.clear()
  }

  override fun findCachedViewById(resId: Int): View? {
    val map = viewCache11
    var view = map[resId]
    // Only views that are found get stored, so an absent id is looked up again on every call.
    if (view == null) {
      view = findViewById(resId)
      if (view != null) {
        map[resId] = view
      }
    }
    return view
  }
}
