/*
 * Describes the request that creates a face-fusion task and packs its fields into the
 * configuration array that BaseRequest takes. One config value is a JSON string that Gson builds
 * from the image positions, face keypoints, face boxes, video number and the filtered URL list.
 * The material ID is passed as a separate top-level entry.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.BaseRequest
import unnamed.StringDecoder
import unnamed.isValid

/**
创建融合任务 请求实体
 */
@Keep
data class BigDataSubmitFusionReq(
    /**图片地址列表*/
    val urlsList: MutableList<String>,
    /**原图与素材图人脸位置*/
    val bboxes: List<List<Int>>,
    /**原图与素材图人脸坐标点*/
    val kpss: List<List<List<Double?>>>,
    /**素材ID*/
    val materialId: String,
    /**视频编号*/
    val videoNo: String,
) : BaseRequest(
    config = arrayOf(
        StringDecoder.decode("") to mapOf(
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to Gson().toJson(
                mapOf(
                    StringDecoder.decode("") to indicesOfNonEmpty(urlsList),
                    StringDecoder.decode("") to kpss,
                    StringDecoder.decode("") to bboxes,
                    StringDecoder.decode("") to listOf(mapOf(StringDecoder.decode("") to videoNo)),
                    // 只保留有效的图片地址
                    StringDecoder.decode("") to urlsList.filter { it.isValid() },
                )
            ).toString(),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
        ),
        StringDecoder.decode("") to materialId,
    )
) {

    // indicesOfNonEmpty tests for non-empty strings, while the URL list in the JSON is filtered
    // with isValid, so the position list and the URL list can differ in length.
    companion object {
        /**
         * Returns 1-based positions of the non-empty strings, keeping their order. Example: ["a",
         * "", "b"] gives [1, 3]; an empty input gives an empty list.
         */
        fun indicesOfNonEmpty(list: List<String>): List<Int> {
            return list.mapIndexed { index, s -> index to s }
                .filter { it.second.isNotEmpty() }
                .map { it.first + 1 }
        }
    }
}
