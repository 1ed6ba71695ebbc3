/*
 * Models a common response envelope: numeric code, optional raw JSON data, message and success
 * flag.
 */
package com.brimelor.wallpaper.networkv2

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class NiceBasicResp(
    val code: Int,
    val data: JsonElement?,
    val msg: String,
    val success: Boolean
)
