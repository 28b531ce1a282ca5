package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 作品作者
 */
@Keep
class AuthorBean : Serializable
