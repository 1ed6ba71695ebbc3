/*
 * Turns URLs, boxes, keypoints and IDs into a request: the ParamsRequest superclass gets a decoded
 * key paired with a map of decoded entries, one of which holds a Gson JSON string, plus a second
 * pair carrying materialId. The JSON gathers the 1-based positions of non-empty URLs, kpss and
 * bboxes unchanged, a one-entry map list wrapping videoNo, and only the URLs that URLUtil deems
 * valid.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.ParamsRequest
import unnamed.StringDecoder
import android.webkit.URLUtil

@Keep
data class BigDataSubmitFusionReq (
    val urlsList: List<String>,
    val bboxes: List<List<Int>>,
    val kpss: List<List<List<Double>>>,
    val materialId: String,
    val videoNo: String,
    ) : ParamsRequest(
    Pair(
        StringDecoder.decode(""),
        mapOf(
            Pair(StringDecoder.decode(""), StringDecoder.decode("")),
            Pair(StringDecoder.decode(""), StringDecoder.decode("")),
            Pair(
                StringDecoder.decode(""),
                Gson().toJson(
                    mapOf(
                        Pair(StringDecoder.decode(""), nonEmptyIndices(urlsList)),
                        Pair(StringDecoder.decode(""), kpss),
                        Pair(StringDecoder.decode(""), bboxes),
                        Pair(
                            StringDecoder.decode(""),
                            listOf(mapOf(Pair(StringDecoder.decode(""), videoNo)))
                        ),
                        Pair(StringDecoder.decode(""), urlsList.filter { URLUtil.isValidUrl(it) })
                    )
                ).toString()
            ),
            Pair(StringDecoder.decode(""), StringDecoder.decode("")),
            Pair(StringDecoder.decode(""), StringDecoder.decode(""))
        )
    ),
    Pair(StringDecoder.decode(""), materialId)
    ) {
    // Kept in the companion because nonEmptyIndices is called while the superclass arguments are
    // built, before any instance exists.
    companion object SubmitReqCompanion {

        // 获取非空元素的索引（从1开始计数）
        fun nonEmptyIndices(list: List<String>): List<Int> {
            // Example: ["a", "", "c"] gives [1, 3]; an empty list gives an empty result.
            val indices = mutableListOf<Int>()
            for (i in list.indices) {
                if (list[i].isNotEmpty()) {
                    indices.add(i + 1)
                }
            }
            return indices
        }

    }


}
