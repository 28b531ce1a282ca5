package com.luck.picture.lib.dialog

/** 被拒绝的权限：相册或相机 */
enum class DetainScene {
    IMAGE,
    CAMARE
}
