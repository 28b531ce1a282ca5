/*
 * Material entry exposed through ExecItem. videoNo serves as the exec id, vipStatus as the VIP
 * value and name as the extension name, while itemType is always 0. Layout entries hold typed
 * URLs: the mix image is the first layout of type 2, and the mix video is the first layout of type
 * 1.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import unnamed.ExecItem
import unnamed.StringDecoder

@Keep
open class MaterialBean(
    val modelCode: String? = "",// modelCode
    val gender: Int = -1,//性别
    val activityId: String? = "",// 活动id
    val materialId: String? = "",// 素材id
    val name: String? = "",// 素材名字
    val thumbUrl: String? = "",// 缩略图url
    val videoNo: String? = "",// 视频编号
    val videoUrl: String? = "",// 视频url
    val vipStatus: Int =0,// vip状态
    var isClick: Boolean = false,
    val layoutInfos: List<ImgStickerLayout> = emptyList(),
    val faceType: Int = 0,// 人脸数量，0:一个人脸，1：双人脸
    val photoFaceResp: PhotoFaceResp? = null,
    var redirectInfo: MutableList<RedirectInfo>? = null
) : BaseBean(), ExecItem {

    /**
     * A null videoNo falls back to "".
     */
    override fun getExecId(): String = videoNo?: ""

    override val itemType: Int get() = 0

    override fun getExecVipFeatures(): Int = vipStatus

    /**
     * A null name falls back to "".
     */
    override fun getExtName(): String = name ?: ""

    fun isDualFaceType(): Boolean{
        //双人脸
        return faceType == 1
    }

    /**
     * 获取混合地址
     */
    fun getMixImgUrl() : String{
        // An empty list returns "", but a non-empty list with no type-2 layout throws. For
        // example, layout types [1, 1] make this throw, while getMixVideoUrl returns the first
        // URL.
        if (layoutInfos.isNotEmpty()){
            layoutInfos.forEach{
                if (it.type == 2){
                    // This return leaves the whole function from inside forEach, so the first
                    // match wins.
                    return it.url
                }
            }
        } else {
            return ""
        }
        throw NoSuchElementException(StringDecoder.decode(""))
    }

    /**
     * 获取混合视频地址
     */
    fun getMixVideoUrl() : String{
        // Mirrors getMixImgUrl but matches type 1. It also throws when the list is non-empty and
        // has no match.
        if (layoutInfos.isNotEmpty()){
            layoutInfos.forEach{
                if (it.type == 1){
                    return it.url
                }
            }
        } else {
            return ""
        }
        throw NoSuchElementException(StringDecoder.decode(""))
    }


}
