package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.ParamsRequest
import unnamed.StringDecoder
import unnamed.UrlCheck
import unnamed.ai3
import unnamed.aj3
import unnamed.jg3
import unnamed.zi3

@Keep
data class BigDataSubmitFusionReq (
    val urlsList: List<String>,
    val bboxes: List<List<Int>>,
    val kpss: List<List<List<Double>>>,
    val materialId: String,
    val videoNo: String,
    ) : ParamsRequest(
    jg3.曓嚫曓嚫曓(
        StringDecoder.decode(""),
        aj3.嚫垜曓渆嚫曓嚫嚫垜渆(
            jg3.曓嚫曓嚫曓(StringDecoder.decode(""), StringDecoder.decode("")),
            jg3.曓嚫曓嚫曓(StringDecoder.decode(""), StringDecoder.decode("")),
            jg3.曓嚫曓嚫曓(
                StringDecoder.decode(""),
                Gson().toJson(
                    aj3.嚫垜曓渆嚫曓嚫嚫垜渆(
                        jg3.曓嚫曓嚫曓(StringDecoder.decode(""), nonEmptyIndices(urlsList)),
                        jg3.曓嚫曓嚫曓(StringDecoder.decode(""), kpss),
                        jg3.曓嚫曓嚫曓(StringDecoder.decode(""), bboxes),
                        jg3.曓嚫曓嚫曓(
                            StringDecoder.decode(""),
                            ai3.嚫垜垜嚫垜曓渆曓(zi3.曓嚫嚫渆渆嚫曓(jg3.曓嚫曓嚫曓(StringDecoder.decode(""), videoNo)))
                        ),
                        jg3.曓嚫曓嚫曓(StringDecoder.decode(""), urlsList.filter { UrlCheck.isValid(it) })
                    )
                ).toString()
            ),
            jg3.曓嚫曓嚫曓(StringDecoder.decode(""), StringDecoder.decode("")),
            jg3.曓嚫曓嚫曓(StringDecoder.decode(""), StringDecoder.decode(""))
        )
    ),
    jg3.曓嚫曓嚫曓(StringDecoder.decode(""), materialId)
    ) {
    companion object SubmitReqCompanion {

        // 获取非空元素的索引（从1开始计数）
        fun nonEmptyIndices(list: List<String>): List<Int> {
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
