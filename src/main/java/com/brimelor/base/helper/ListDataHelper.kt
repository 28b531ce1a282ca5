/*
 * Holds ListAdType, the list ad types; only NULL exists.
 */
package com.brimelor.base.helper

/**
 * 列表数据辅助：列表中插入的广告类型
 */
object ListDataHelper {
    enum class ListAdType {
        NULL
    }
}
