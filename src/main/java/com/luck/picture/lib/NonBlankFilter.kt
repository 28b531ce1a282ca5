/*
 * Accepts a string only when it is non-empty and its lowercase form in the default locale lacks a
 * decoded substring; null fails.
 */
package com.luck.picture.lib

import android.text.TextUtils

import java.util.Locale

import unnamed.StringDecoder
import unnamed.StringPredicate

internal object NonBlankFilter : StringPredicate {

    override fun apply(input: String?): Boolean {
        return !TextUtils.isEmpty(input) && !input!!.lowercase(Locale.getDefault())
            .contains(StringDecoder.decode(""))
    }

}
