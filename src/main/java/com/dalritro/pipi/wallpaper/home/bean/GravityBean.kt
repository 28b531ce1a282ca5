package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** An item of the list GravityCallback hands on (the code reads none of its fields). */
@Keep
class GravityBean : Serializable
