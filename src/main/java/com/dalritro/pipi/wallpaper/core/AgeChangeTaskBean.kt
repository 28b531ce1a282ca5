/*
 * Holds one mutable result URL string, which defaults to empty.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class AgeChangeTaskBean{
    var resultUrl: String = ""
}
