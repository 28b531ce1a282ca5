/*
 * Maps any input string to the fixed constructor value, logging the input after a decoded prefix
 * on each call.
 */
package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.StringDecoder
import unnamed.StringMapper

internal class LogAndPassMapper(private val value: String) : StringMapper {

    override fun logAndPass(s: String?): String {
        Tag.d(StringDecoder.decode("") + s)
        return value
    }

}
