/*
 * Three ways a material unlocks, each with a string des.
 */
package com.brimelor.base.bean

/**
 * 素材解锁方式
 */
enum class UnlockType(val des: String) {
    Advertise("advertise"),
    VIP("vip"),
    Free("free")
}
