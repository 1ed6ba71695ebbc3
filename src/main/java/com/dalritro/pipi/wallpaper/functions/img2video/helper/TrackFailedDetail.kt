/*
 * Reports a failed task as an analytics event, with JSON parameters built from decoded constants,
 * the user's gender code, the cached material name and the failure message.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.StringDecoder

internal suspend fun trackFailedDetail(materialId: Int?, failMsg:String) {
    val eventId = StringDecoder.decode("")
    val convertParams = JSONObject().apply {
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), AppSessionManager.gender.code)
        // A null materialId becomes the string "null" here, so the lookup uses that key.
        put(StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), failMsg)
    }
    EventTracker5.trackEvent(eventId, convertParams)
}
