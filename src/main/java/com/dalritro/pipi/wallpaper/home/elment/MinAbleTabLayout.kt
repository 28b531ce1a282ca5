/*
 * A TabLayout that, after each constructor, uses reflection to set one of TabLayout's declared
 * fields on this instance to 10. The field's name comes from StringDecoder.decode. Any failure is
 * printed and ignored, so the tab layout is still built with its usual values.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder

class MinAbleTabLayout: TabLayout {

    constructor(context: Context): super(context) {
        setMinwidthTab()
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        setMinwidthTab()
    }

    constructor(context: Context, attributeSet: AttributeSet?, @AttrRes defaultAttr: Int): super(context, attributeSet, defaultAttr) {
        setMinwidthTab()
    }

    @SuppressLint("PrivateApi")
    private fun setMinwidthTab(){
        try {
            val tabMinwidth = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            tabMinwidth.isAccessible = true
            // A missing field or a refused write throws, and the catch below swallows it.
            tabMinwidth[this] = 10
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
