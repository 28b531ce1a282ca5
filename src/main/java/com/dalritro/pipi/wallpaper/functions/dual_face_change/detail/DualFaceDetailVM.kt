package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/**
 * 双人换脸模板页：模板列表由启动参数带入，页面无其他状态
 */
class DualFaceDetailVM : ViewModel()
