package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * 图片选择页关闭
 */
@Keep
class CloseImgSelectMessage
