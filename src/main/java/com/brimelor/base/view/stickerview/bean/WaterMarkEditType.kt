package com.brimelor.base.view.stickerview.bean

/**
 * 水印编辑项类型
 */
enum class WaterMarkEditType
