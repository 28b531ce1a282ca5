/*
 * Watermark template types; BABY_GROWTH_RECORD_TYPE is the only one defined.
 */
package com.brimelor.base.view.stickerview.bean

/**
 * 水印模板类型
 */
enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE
}
