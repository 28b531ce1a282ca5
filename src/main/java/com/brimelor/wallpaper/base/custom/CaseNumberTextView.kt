package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecoder

/**
 * desc:案号视图
 */
class CaseNumberTextView : AppCompatTextView {
    /**
     *
     * @param context Context
     * @param attrs AttributeSet?
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        setOnClickListener(null)
    }

    private fun openLink() {
        val uri = Uri.parse(StringDecoder.decode(""))
        var intent= Intent(StringDecoder.decode(""),uri)
        context.startActivity(intent)
    }


    // Any given listener is ignored; a click always opens the link.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { openLink() }
    }

}
