package com.dalritro.pipi.wallpaper.vip

/** why a payment flow ended without paying */
enum class PayFailScene {
    UNKNOWN,
    CANCEL,
}
