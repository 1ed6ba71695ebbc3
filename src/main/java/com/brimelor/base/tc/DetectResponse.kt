/*
 * Converts detection results into a response holding face boxes and the image width. The
 * companion's create reads each detection's corner coordinates and builds a FaceInfo from its
 * origin, size and keypoints. It also stores a trimmed form of the URL. ImageHeight and
 * selectFaceInfo stay at their defaults.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {
    var ImageHeight: Int = 0
    var ImageWidth: Int = 0
    var FaceInfos: List<FaceInfo>? = null
    var selectFaceInfo: FaceInfo? = null

    var bigDataOssUrl: String = ""

    companion object {
        /**
         * Builds a response from detections whose location holds left, top, right and bottom;
         * detections with fewer than four coordinates are skipped.
         */
        fun create(imageWidth: Int, detections: List<BigDataCheckPhotoResult.Detection>,
                   url: String): DetectResponse {
            val faceInfos = mutableListOf<FaceInfo>()
            detections.forEach {
                val location = it.location
                if (location.size < 4) return@forEach
                val x = location[0].toInt()
                val y = location[1].toInt()
                // Width and height are corner differences truncated toward zero: left 10.7 and
                // right 50.2 give x 10 and width 39.
                val width = (location[2] - location[0]).toInt()
                val height = (location[3] - location[1]).toInt()
                val keyPoints = it.keypoints
                faceInfos.add(FaceInfo(x, y, width, height, keyPoints))
            }

            val response = DetectResponse()
            response.FaceInfos = faceInfos
            response.ImageWidth = imageWidth
            // substringAfter returns the whole url when the delimiter is absent.
            response.bigDataOssUrl =
                    url.substringAfter(StringDecoder.decode(""))
            return response
        }
    }
}
