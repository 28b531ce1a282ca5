/*
 * Holds face boxes and image size, either parsed by Gson from capitalized JSON keys or built by
 * create from big-data detections, which turns each corner box into a FaceInfo.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {
    @SerializedName("FaceInfos") var faceInfos: MutableList<FaceInfo>? = null
    @SerializedName("ImageWidth") var imageWidth = 0
    var selectFaceInfo: FaceInfo? = null
    @SerializedName("ImageHeight") var imageHeight = 0
    var bigDataOssUrl: String = ""

    companion object {
        fun create(
            originWidth: Int,
            detections: List<BigDataCheckPhotoResult.Detection>,
            ossUrl: String
        ): DetectResponse {
            val faceInfos = ArrayList<FaceInfo>()
            for (d in detections) {
                val loc = d.location
                // location holds [left, top, right, bottom]
                if (loc.size < 4) continue
                val x = loc[0].toInt()
                val y = loc[1].toInt()
                // Example: location [10, 20, 110, 220] gives x 10, y 20, w 100, h 200; toInt
                // truncates fractions.
                val w = (loc[2] - loc[0]).toInt()
                val h = (loc[3] - loc[1]).toInt()

                val kps = d.keypoints
                faceInfos.add(FaceInfo(x, y, w, h, kps))
            }
            // imageHeight and selectFaceInfo keep their defaults of 0 and null.
            val response = DetectResponse()
            response.faceInfos = faceInfos
            response.imageWidth = originWidth
            response.bigDataOssUrl = ossUrl.removePrefix(StringDecoder.decode(""))
            return response
        }
    }


}
