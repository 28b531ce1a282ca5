package com.brimelor.base.tc

import androidx.annotation.Keep
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {
    var FaceInfos: MutableList<FaceInfo>? = null
    var ImageWidth = 0
    var selectFaceInfo: FaceInfo? = null
    var ImageHeight = 0
    var bigDataOssUrl: String = ""

    companion object {
        fun fromDetections(
            originWidth: Int,
            detections: MutableList<BigDataCheckPhotoResult.Detection>,
            ossUrl: String
        ): DetectResponse {
            val faceInfos = ArrayList<FaceInfo>()
            for (d in detections) {
                val loc = d.location
                // location holds [left, top, right, bottom]
                if (loc.size < 4) continue
                val x = loc[0].toInt()
                val y = loc[1].toInt()
                val w = (loc[2] - loc[0]).toInt()
                val h = (loc[3] - loc[1]).toInt()

                val kps = d.keypoints
                faceInfos.add(FaceInfo(x, y, w, h, kps))
            }
            val response = DetectResponse()
            response.FaceInfos = faceInfos
            response.ImageWidth = originWidth
            response.bigDataOssUrl = ossUrl.渆渆曓渆(StringDecoder.decode(""))
            return response
        }
    }


}
