/*
 * Turns a JSON response string into a BigDataCheckPhotoResult made of a flag, a list of reason
 * strings and Detection entries. The entries are built by pairing two parallel arrays by index.
 * Missing or mistyped fields fall back to false or to empty lists instead of failing. Malformed
 * JSON, or any other exception inside the try, gives a not-ok result with exactly one reason and
 * no detections.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringDecoder

@Keep
data class BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>
) {
    /**
     * location holds the numbers from one entry of the first array; keypoints holds points built
     * from the matching entry of the second.
     */
    @Keep
    data class Detection(val location: List<Double>, val keypoints: List<List<Double>>)

    companion object {
        fun parse(jsonString: String): BigDataCheckPhotoResult {
            return try {
                val jsonObject = JSONObject(jsonString)

                // 解析 isOk
                val isOk = jsonObject.optBoolean(StringDecoder.decode(""), false)

                // If the field is absent or not an array, reason is an empty list rather than an
                // error.
                val reason =
                    jsonObject.optJSONArray(StringDecoder.decode(""))?.let { array ->
                        (0 until array.length()).map { array.optString(it) }
                    } ?: emptyList()

                // 解析 detections
                val detectionsLocationsArray =
                    jsonObject.optJSONArray(StringDecoder.decode(""))
                val detectionsKeypointsArray =
                    jsonObject.optJSONArray(StringDecoder.decode(""))

                val detections = mutableListOf<Detection>()

                // Both arrays must be present, or detections stays empty even when one of them
                // holds data.
                if (detectionsLocationsArray != null && detectionsKeypointsArray != null) {
                    // Extra entries in the longer array are dropped, so 3 location entries and 2
                    // keypoint entries give 2 detections.
                    val size = minOf(
                        detectionsLocationsArray.length(),
                        detectionsKeypointsArray.length()
                    )
                    for (i in 0 until size) {
                        // optDouble turns non-numeric elements into NaN, and a non-array entry
                        // gives an empty location list.
                        val locations =
                            detectionsLocationsArray.optJSONArray(i)?.let { locationsArray ->
                                (0 until locationsArray.length()).map { locationsArray.optDouble(it) }
                            } ?: emptyList()

                        val keypointsArray = detectionsKeypointsArray.optJSONArray(i)
                        // Each point keeps only its first two numbers, so [4.0] becomes [4.0,
                        // NaN]. A point that is not an array becomes an empty list, so inner lists
                        // have either 0 or 2 elements.
                        val keypointsList = keypointsArray?.let { keypointsArray ->
                            (0 until keypointsArray.length()).map { keypointIndex ->
                                keypointsArray.optJSONArray(keypointIndex)?.let { keypointArray ->
                                    listOf(
                                        keypointArray.optDouble(0),
                                        keypointArray.optDouble(1)
                                    )
                                } ?: emptyList()
                            }
                        } ?: emptyList()

                        detections.add(Detection(locations, keypointsList))
                    }
                }

                BigDataCheckPhotoResult(
                    isOk = isOk,
                    reason = reason,
                    detections = detections
                )
            } catch (e: Exception) {
                return BigDataCheckPhotoResult(
                    isOk = false,
                    reason = listOf(StringDecoder.decode("")),
                    detections = emptyList()
                )
            }
        }
    }
}
