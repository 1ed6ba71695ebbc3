/*
 * Builds a photo-check request from five key/value pairs passed to BaseBigDataReq. The fourth pair
 * carries urlSuffix, wrapped in a JSON array inside a JSON object string.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseBigDataReq

@Keep
data class BigDataCheckPhotoReq(
    val urlSuffix: String //检测图片地址后缀
) : BaseBigDataReq(
    "" to "",
    "" to "",
    "" to "",
    "" to UrlSuffixJsonBuilder.buildSuffixJson(urlSuffix),
    "" to ""
) {
    companion object UrlSuffixJsonBuilder {
        // 将 urlSuffix 包装成 JSON 数组放入请求参数
        fun buildSuffixJson(urlSuffix: String): String {
            // For example, suffix "a.jpg" becomes an object whose one field holds ["a.jpg"],
            // returned as a string.
            return JSONObject().put("", JSONArray().put(urlSuffix)).toString()
        }
    }
}
