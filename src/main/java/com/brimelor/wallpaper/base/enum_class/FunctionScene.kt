/*
 * Function scenes, each with a numeric code for statistics and cache counts and a des string for
 * reports; codes run 0 to 14 in declaration order.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 功能场景：code 用于统计与缓存计数，des 用于上报描述
 */
enum class FunctionScene(val code: Int, val des: String) {
    UNKNOWN(0, "unknown"),
    VIDEO_FACE_CHANGE(1, "video_face_change"),
    IMG_FACE_CHANGE(2, "img_face_change"),
    DUAL_FACE_IMG(3, "dual_face_img"),
    PORTRAIT_DRIVER(4, "portrait_driver"),
    AGE_CHANGE_OLD(5, "age_change_old"),
    AGE_CHANGE_YOUNG(6, "age_change_young"),
    HAIR_CHANGE(7, "hair_change"),
    IMG_TO_VIDEO(8, "img_to_video"),
    LAST_NAME_AVATAR(9, "last_name_avatar"),
    VIP_MAKE_FREE_TRIAL(10, "vip_make_free_trial"),
    IMG_STICKER(11, "img_sticker"),
    MIX_VIDEO_IMG(12, "mix_video_img"),
    SUBJECT_LIST(13, "subject_list"),
    /**
     * Each des string is its constant's name in lower case.
     */
    VIDEO_FACE_CHANGE_FIRST_MAKE(14, "video_face_change_first_make")
}
