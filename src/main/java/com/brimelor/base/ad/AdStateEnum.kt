/*
 * Eight plain constants with no fields; the enum defines no rule for moving between them.
 */
package com.brimelor.base.ad

/**
 * 广告位的状态
 */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    TIMEOUT,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}
