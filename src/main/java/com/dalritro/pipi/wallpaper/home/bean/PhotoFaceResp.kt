/*
 * Holds face image URLs, other URLs and face sizes for a material, serializable and kept by @Keep
 * from shrinking and renaming.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

/**
 * 人脸使用列表
 */
@Keep
data class PhotoFaceResp(
    val faceImgUrls: List<String>,
    val urls: List<String>,
    val faceSizeList: List<Int>
) : Serializable {
    /**
     * Concatenates decoded labels with the three lists, then a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + faceImgUrls +
                StringDecoder.decode("") + urls +
                StringDecoder.decode("") + faceSizeList +
                ")"
    }
}
