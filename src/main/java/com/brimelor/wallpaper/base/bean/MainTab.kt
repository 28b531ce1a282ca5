package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 服务端下发的首页底部 tab
 */
@Keep
class MainTab
