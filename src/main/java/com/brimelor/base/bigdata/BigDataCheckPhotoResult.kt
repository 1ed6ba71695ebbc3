/*
 * Turns a raw photo-check response string into a pass flag, a list of reason strings and a list of
 * detections. Each detection pairs a bounding-box coordinate list with its keypoint X/Y pairs.
 * ResultParser.parse reads the JSON object and matches the i-th location array with the i-th
 * keypoint array. Text that is not a JSON object gives a failed result instead of an exception.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>
) {
    @Keep
    data class Detection(
        val location: List<Double>,
        val keypoints: List<List<Double>>
    )
    //解析器（Companion 单例对象）
    companion object ResultParser {
        /**
         * Missing fields do not throw: an absent flag reads as false and absent arrays become
         * empty lists.
         */
        fun parse(rawResult: String): BigDataCheckPhotoResult {
            return try {
                val jsonObject = JSONObject(rawResult)
                // 解析是否通过
                val isOk = jsonObject.optBoolean("", false)
                // 解析原因列表 reason
                val reasonJsonArray = jsonObject.optJSONArray("")
                val reason = if (reasonJsonArray != null) {
                    (0 until reasonJsonArray.length())
                        .map { reasonJsonArray.optString(it) }
                } else {
                    emptyList()
                }
                // 解析检测结果 locJsonArray：二维数组：每个候选框的位置坐标
                var locJsonArray = jsonObject.optJSONArray("")
                // 解析关键点 kpsJsonArray：三维数组：第N个候选框中的第M个关键点的X和Y坐标值
                var kpsJsonArray = jsonObject.optJSONArray("")
                val detections = mutableListOf<Detection>()
                // Detections are built only when both arrays exist; if either is missing, the list
                // stays empty.
                if (locJsonArray != null && kpsJsonArray != null) {
                    // 选取loc和kps数量的最小值，避免越界
                    val minSize = minOf(locJsonArray!!.length(), kpsJsonArray!!.length())
                    for (i in 0 until minSize) {
                        // 解析单个boundingBox
                        val boundingBox = if (locJsonArray!!.optJSONArray(i) != null) {
                            (0 until locJsonArray!!.optJSONArray(i)!!.length())
                                .map { locJsonArray!!.optJSONArray(i)!!.optDouble(it) }
                        } else {
                            emptyList()
                        }
                        // 解析单个候选框的keypoints
                        val keypoints = if (kpsJsonArray!!.optJSONArray(i) != null) {
                            (0 until kpsJsonArray!!.optJSONArray(i)!!.length())
                                .map { j ->
                                    val pointXY = kpsJsonArray!!.optJSONArray(i)!!.optJSONArray(j)
                                    if (pointXY != null) {
                                        // Only the first two values of each point are kept, and a
                                        // missing value reads as NaN through optDouble.
                                        listOf(pointXY.optDouble(0), pointXY.optDouble(1)) // X, Y
                                    } else {
                                        emptyList()
                                    }
                                }
                        } else {
                            emptyList()
                        }
                        // A non-array entry at index i still adds a Detection with an empty box or
                        // keypoint list, so indices stay aligned.
                        detections.add(Detection(boundingBox, keypoints))
                    }
                }
                BigDataCheckPhotoResult(isOk, reason, detections)
            } catch (e: Exception) {
                // The failure result has one reason entry and no detections.
                BigDataCheckPhotoResult(false, listOf(""),
                    emptyList()
                )
            }
        }
    }
}
