/*
 * One constant, NONE, which carries the integer 0 in its code property.
 */
package com.brimelor.base.bean

/**
 * 列表数据类型
 */
enum class BeanType(val code: Int) {
    NONE(0)
}
