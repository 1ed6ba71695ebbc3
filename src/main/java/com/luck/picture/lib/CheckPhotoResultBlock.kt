/*
 * Posts reqId as a body parameter to a fixed URL, awaits the text reply, normalizes it and parses
 * it with Gson into NiceBasicResp, then maps it to a DetectResult. A status of 9999 becomes Status
 * and -1 becomes Failure. A missing status means the result object is read from a nested object
 * under the entry keyed by suffixUrl and handed to parseDetectResult. Other statuses, unsuccessful
 * replies and parse errors all become Failure.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.google.gson.Gson
import com.luck.picture.lib.DualFaceMediaExecHelper.DetectResult
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import unnamed.SafeLog
import unnamed.StringDecoder

/**
 * 按 reqId 查询检测结果，并解析为 [DetectResult]
 */
internal suspend fun DualFaceMediaExecHelper.checkPhotoResultBlock(
    scope: CoroutineScope, reqId: String, suffixUrl: String
): DetectResult {
    SafeLog.d(StringDecoder.decode(""), "${StringDecoder.decode("")}$reqId")
    val url = StringDecoder.decode("")
    // Request configuration applied by Post; it adds reqId to the request body.
    val passthroughData: BodyRequest.() -> Unit = {
        param("reqId", reqId)
    }

    val deferred = scope.Post<String>(url, block = passthroughData)
    // Only IOException is turned into a Failure here; any other exception from await propagates
    // out of the function.
    val json = try {
        deferred.await()
    } catch (e: IOException) {
        return DetectResult.Failure("${StringDecoder.decode("")}${e.message}")
    }
    SafeLog.d(StringDecoder.decode(""), "${StringDecoder.decode("")}$json")

    try {
        val gson = Gson()
        val respBean: NiceBasicResp = gson.fromJson(normalizeResponse(json), NiceBasicResp::class.java)
        // Both the success flag and non-null data are required; otherwise Failure.
        return if (respBean.success && respBean.data != null) {
            // A missing status key gives null; data that is not a JSON object throws, and the
            // catch below handles it.
            val status = respBean.data?.asJsonObject?.get(StringDecoder.decode(""))?.asInt
            when {
                status != null && status == 9999 -> {
                    DetectResult.Status(status)
                }

                status != null && status == -1 -> {
                    DetectResult.Failure(StringDecoder.decode(""))
                }

                // No status field: look one object deeper, then take the entry named by suffixUrl;
                // if either is absent, Failure.
                status == null -> {
                    val obJson = respBean.data?.asJsonObject?.get(StringDecoder.decode(""))
                        ?.asJsonObject?.get(suffixUrl)?.asJsonObject
                    if (obJson == null) DetectResult.Failure(StringDecoder.decode(""))
                    else parseDetectResult(obJson.toString())
                }

                else -> {
                    DetectResult.Failure(StringDecoder.decode(""))
                }
            }
        } else {
            DetectResult.Failure(StringDecoder.decode(""))
        }
    } catch (e: Exception) {
        SafeLog.e(StringDecoder.decode(""), "${StringDecoder.decode("")}${e.message}")
        return DetectResult.Failure("${StringDecoder.decode("")}${e.message}")
    }
}
